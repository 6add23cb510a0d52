/*
 * Shows a QuestionGroup page with its title, hint and pager controls. Each time the page is
 * selected, it writes the score for the hosted Question into td9; deselection leaves the text as
 * it is.
 */
package com.pelmetor.uda.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.question2.QuestionGroup;

public class PagerTextItem extends PagerItemBase {

	private TextView titleView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Object data) {

		View contentView = inflater.inflate(R.layout.fragment_text, container,
				false);
		QuestionGroup group = (QuestionGroup) data;

		QuestionBinder.bindTitle(contentView, group);
		QuestionBinder.bindHint(contentView, group.getKindName(), group.getStemText());
		QuestionBinder.bindPager(contentView, getHost());

		titleView = (TextView) contentView.findViewById(R.id.td9);

		return contentView;
	}

	@Override
	public void onStateChanged( ComponentItem item,
			boolean selected) {
		if (selected) {
			// getItemAs casts the hosted data to Question; with no host, it passes null to
			// bindScore.
			Question child = (Question) getItemAs(Question.class);
			QuestionBinder.bindScore(titleView, child,item);
		}
	}

}
