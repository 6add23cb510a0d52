/*
 * Uploads an avatar file through the account API in the background, reloads the profile, stores it
 * in the repository and makes it the App's current profile before the listener is notified.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.api3.CallbackTask;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.profile.UserProfile;

import java.io.File;

class FileDownloadTask extends CallbackTask {

    final DataServiceImpl owner;
    final File file;

    FileDownloadTask(DataServiceImpl owner, TaskListener listener, File file) {
        super(listener);
        this.owner = owner;
        this.file = file;
    }

    public void onSuccess(UserProfile result) {
        App.getInstance().setCurrentProfile(result);
        super.onSuccess(result);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return download();
    }

    public UserProfile download() throws ApiException2, NetworkException {
        owner.prefs.uploadAvatar(file);
        // The stored user data's subject id is passed as getUserProfile's second argument, as in
        // the other profile-reloading tasks.
        int userId = owner.repository.getUserData().getSubjectId();
        UserProfile result = owner.prefs.getUserProfile(0, userId);
        owner.repository.updateUserInfo(result);
        return result;
    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((UserProfile) data);
    }
}
