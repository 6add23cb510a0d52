/*
 * Opens one related video in VideosActivity, passing its id as "v_id" and the fragment's keyId as
 * "k_id". It then finishes the current activity so that the new screen replaces it instead of
 * stacking above it.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.content.Intent;
import android.view.View;

import com.pelmetor.uda.question.Video;
import com.pelmetor.uda.ui.activity.scan.VideosActivity;

class OpenVideoClickListener implements View.OnClickListener
{
	OpenVideoClickListener(VideoListAdapter adapter, Video info)
	{
		this.adapter = adapter;
		this.lesson = info;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(adapter.fragment.getActivity(),
				VideosActivity.class);
		intent.putExtra("v_id", lesson.getId());
		intent.putExtra("k_id", adapter.fragment.keyId);
		adapter.fragment.startActivity(intent);
		adapter.fragment.getActivity().finish();
	}

	final VideoListAdapter adapter;
	final Video lesson;
}
