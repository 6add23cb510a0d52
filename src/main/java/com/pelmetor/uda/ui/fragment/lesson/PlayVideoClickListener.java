/*
 * Passes the current lesson's video URL to VideosFragment.playVideo, reading adapter.lesson at
 * click time.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.view.View;

class PlayVideoClickListener implements View.OnClickListener
{
	PlayVideoClickListener(VideoListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		adapter.fragment.playVideo(adapter.lesson.getVideoUrl());
	}

	final VideoListAdapter adapter;
}
