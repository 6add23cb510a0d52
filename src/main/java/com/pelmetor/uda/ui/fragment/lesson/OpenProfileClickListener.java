/*
 * Opens the uploader profile of the adapter's lesson, reading adapter.lesson at click time, so
 * later setLesson calls are followed.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.view.View;

class OpenProfileClickListener implements View.OnClickListener
{

	OpenProfileClickListener(VideoListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		adapter.fragment.openProfile(adapter.lesson.getUploader().getId());
	}

	final VideoListAdapter adapter;
}
