/*
 * Binds a phone number to the account in the background, then reloads the profile, writes it to
 * the user-info cache and makes it the App's current profile before the listener hears of success.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.api3.CallbackTask;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.profile.UserProfile;

class LoginCredentialsTask extends CallbackTask {

    final DataServiceImpl owner;
    private String username;
    private String password;
    private String pin;

    /**
     * Arguments arrive as phone, pin, password, matching DataServiceImpl.bindPhone's phone,
     * captcha and password.
     */
    public LoginCredentialsTask(DataServiceImpl owner, String phone, String pin, String password, TaskListener listener) {
        super(listener);
        this.owner = owner;
        this.username = phone;
        this.password = password;
        this.pin = pin;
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
        // bindPhone takes phone, password, then the SMS code.
        owner.prefs.bindPhone(username, password, pin);
        int userId = owner.repository.getUserData().getSubjectId();
        UserProfile result = owner.prefs.getUserProfile(0, userId);
        // The reloaded profile, fetched with the stored subject id as second argument, is cached
        // before onSuccess receives it.
        owner.repository.setUserInfo(result);
        return result;
    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((UserProfile) data);
    }
}
