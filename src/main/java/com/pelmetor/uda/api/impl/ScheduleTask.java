/*
 * Background task behind DataServiceImpl.selectBook. After the remote change it caches the
 * reloaded profile with updateUserInfo. On success it sets that profile as the App's current one
 * and marks "Schedule" stale before the listener is told.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.api3.CallbackTask;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.profile.UserProfile;

/**
 * Calls selectBook with start and end (subject, book id), then reloads the profile using start as the second
 * argument to getUserProfile.
 */
class ScheduleTask extends CallbackTask {

    final int start;
    final int end;
    final DataServiceImpl owner;

    ScheduleTask(DataServiceImpl owner, TaskListener listener, int start, int end) {
        super(listener);
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    public void onSuccess(UserProfile result) {
        App.getInstance().setCurrentProfile(result);
        // The same key ConfigUpdateTask marks when the subject preference changes.
        App.getInstance().markStale("Schedule");
        super.onSuccess(result);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return fetchRange();
    }

    public UserProfile fetchRange() throws ApiException2, NetworkException {
        owner.prefs.selectBook(start, end);
        // Because start carries the subject, the profile is reloaded for the subject just
        // selected, not the one in stored user data.
        UserProfile result = owner.prefs.getUserProfile(0, start);
        owner.repository.updateUserInfo(result);
        return result;
    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((UserProfile) data);
    }
}
