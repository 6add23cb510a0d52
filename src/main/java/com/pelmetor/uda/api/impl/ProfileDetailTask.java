/*
 * Saves edits to the user's profile in the background. It sends the edits, fetches the profile
 * again for the subject in the stored user data and writes that back to the repository. On success
 * the fetched profile becomes the app's current profile before the listener hears of it.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api3.CallbackTask;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.profile.UserProfile;

/** Saves the edited profile fields, then reloads the profile and stores it as current. */
class ProfileDetailTask extends CallbackTask {
    final DataServiceImpl owner;
    final UserProfile user;

    ProfileDetailTask(DataServiceImpl owner, UserProfile user, TaskListener listener) {
        super(listener);
        this.owner = owner;
        this.user = user;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        owner.prefs.updateUserProfile(user);
        // The profile is reloaded after the update, so the repository and the current profile hold
        // what getUserProfile returns and not only the local edits.
        UserProfile result = owner.prefs.getUserProfile(0, owner.repository.getUserData().getSubjectId());
        owner.repository.updateUserInfo(result);
        return result;
    }

    @Override
    public void onSuccess(Object data) {
        App.getInstance().setCurrentProfile((UserProfile) data);
        // Setting the profile first means the listener already sees the new App.getUserProfile().
        super.onSuccess(data);
    }
}
