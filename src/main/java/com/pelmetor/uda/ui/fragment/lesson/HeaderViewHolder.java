/*
 * Holds the header row's views for VideoListAdapter; initHolder stores it as the row's tag and
 * bindHolder reads it back.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.widget.ImageView;
import android.widget.TextView;

class HeaderViewHolder
{

	HeaderViewHolder(VideoListAdapter adapter)
	{
		this.adapter = adapter;
	}

	final VideoListAdapter adapter;
	TextView dateView;
	TextView titleView;
	ImageView thumbnail;
	TextView teacherView;
	TextView infoView;
}
