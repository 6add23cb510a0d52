/*
 * Click handler bound to one TopicItem that forwards each click to
 * SampleTopicFragment.showTopicItem with that item.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.View;

import com.pelmetor.uda.topic.TopicItem;

class TopicItemClickListener implements View.OnClickListener {

    final SampleTopicFragment fragment;
    final TopicItem item;

    TopicItemClickListener(SampleTopicFragment fragment, TopicItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        fragment.showTopicItem(item);
    }
}
