/*
 * Handles button clicks on AbstractQuestionFragment by view id. Close finishes the activity, share
 * hands the fragment's question to ShareHelper, and favorite toggles it for the session's user id,
 * passing the clicked view along. Clicks from any other id are ignored.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareHelper;

class QuestionClickListener implements View.OnClickListener
{
	QuestionClickListener(AbstractQuestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.close_button:
				fragment.getActivity().finish();
				break;

			case R.id.share_button:
				ShareHelper.share(fragment.getActivity(), fragment.question,
					ShareHelper.getCallback());
				break;

			case R.id.favorite_button:
				fragment.getApp()
					.getFavoriteActions()
					.toggleFavorite(fragment.getActivity(),
						fragment.getApp().getSession().getUserId(), fragment.question, v);
				break;
		}
	}

	final AbstractQuestionFragment fragment;
}
