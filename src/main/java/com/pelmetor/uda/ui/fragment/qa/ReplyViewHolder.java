/*
 * Holds the views of one reply row and the ReplyFragment it belongs to; ReplyTask reads countText
 * from the holder stored as the item view's tag.
 */
package com.pelmetor.uda.ui.fragment.qa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {

	final ReplyFragment owner;
	View root;
	ImageView avatar;
	ImageView badgeIcon;
	TextView nameText;
	TextView timeText;
	ImageView likeIcon;
	ImageView dislikeIcon;
	TextView contentText;
	TextView countText;

	ReplyViewHolder(ReplyFragment owner) {
		this.owner = owner;
	}

}
