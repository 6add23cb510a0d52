/*
 * Callback for the book selection request. It shows the fragment's loading state at start and
 * hides it at finish, reports errors through the fragment, and reloads the schedule on success.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import com.pelmetor.uda.api3.ApiCallback;
import com.pelmetor.uda.profile.UserProfile;

class ScheduleLoadCallback extends ApiCallback {
    final ScheduleFragment fragment;
    ScheduleLoadCallback(ScheduleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onResult(UserProfile profile) {
        this.fragment.loadSchedule();
    }

    @Override
    public void onError(Exception exception) {
        this.fragment.reportError(exception);
    }

    @Override
    public void onSuccess(Object result) {
        // The success result is cast to UserProfile, so this callback must only be used with calls
        // that return one.
        this.onResult(((UserProfile)result));
    }

    @Override
    public void onFinish() {
        this.fragment.hideLoading();
    }

    @Override
    public void onStart() {
        this.fragment.showLoading();
    }
}
