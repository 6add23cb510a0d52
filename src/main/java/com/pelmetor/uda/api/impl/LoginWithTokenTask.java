/*
 * Binds a QQ account to the signed-in user in the background, then reloads the profile with the
 * stored subject id, writes it to the user-info cache and makes it the App's current profile
 * before notifying the listener.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.api3.CallbackTask;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.model.auth.QqBinding;
import com.pelmetor.uda.profile.UserProfile;

class LoginWithTokenTask extends CallbackTask {

    final DataServiceImpl owner;
    final QqBinding token;

    LoginWithTokenTask(DataServiceImpl owner, TaskListener listener, QqBinding token) {
        super(listener);
        this.owner = owner;
        this.token = token;
    }

    public void onSuccess(UserProfile result) {
        App.getInstance().setCurrentProfile(result);
        super.onSuccess(result);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return login();
    }

    public UserProfile login() throws ApiException2, NetworkException {
        // The binding comes first; the profile is reloaded only after this call returns without an
        // exception.
        owner.prefs.bindQq(token);
        int userId = owner.repository.getUserData().getSubjectId();
        UserProfile result = owner.prefs.getUserProfile(0, userId);
        owner.repository.setUserInfo(result);
        return result;
    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((UserProfile) data);
    }
}
