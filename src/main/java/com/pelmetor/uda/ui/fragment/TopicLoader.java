/*
 * Background task that fetches the sample topic for SampleTopicFragment. It queries the community
 * API using the user profile's factor. On success it binds the topic and swaps the empty hint for
 * the topic wrapper; errors go to the fragment's reportError.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.model.topic.QaItem;

class TopicLoader extends BackgroundTask {
    final SampleTopicFragment fragment;

    TopicLoader(SampleTopicFragment fragment) {
        this.fragment = fragment;
    }

    public void showTopic(QaItem topic) {
        // A null topic leaves the empty hint showing and the wrapper hidden.
        if (topic != null) {
            this.fragment.bindTopic(topic);
            // Binding happens first, so the wrapper is filled before it becomes visible.
            this.fragment.rootView2.findViewById(R.id.empty_hint).setVisibility(View.GONE);
            this.fragment.rootView2.findViewById(R.id.topic_wrapper).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Exception exception) {
        this.fragment.reportError(exception);
    }

    @Override
    public void onSuccess(Object result) {
        showTopic((QaItem) result);
    }

    @Override
    public Object loadInBackground() throws ApiException2, NetworkException {
        return fetchTopic();
    }

    public QaItem fetchTopic() throws ApiException2, NetworkException {
        UserProfile profile = this.fragment.getApp().getUserProfile();
        return this.fragment.getApp().getCommunityApi().getSampleTopic(profile.getFactor());
    }
}
