/*
 * Holds a related-video row's title and thumbnail; initHolder stores it as the tag and bindHolder
 * reads it back.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder
{
	ItemViewHolder(VideoListAdapter adapter)
	{
		this.adapter = adapter;
	}

	final VideoListAdapter adapter;
	TextView titleView;
	ImageView thumbnail;
}
