/*
 * Click handler bound to one TopicDetail that asks SampleTopicFragment to open the comments for
 * that detail's target.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.View;

import com.pelmetor.uda.topic.TopicDetail;

class TopicDetailClickListener implements View.OnClickListener {

    final SampleTopicFragment fragment;
    final TopicDetail item;

    TopicDetailClickListener(SampleTopicFragment fragment, TopicDetail item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        fragment.openComment(item.getTarget());
    }
}
