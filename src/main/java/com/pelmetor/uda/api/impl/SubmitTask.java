/*
 * Sign-up task: it keeps LoginTask's whole flow and only puts the registration call in front of
 * the sign-in.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.api3.ResultCallback;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.profile.UserProfile;

/** Registers with phone, SMS code and password, then signs in with them as LoginTask does. */
class SubmitTask extends LoginTask {
    private final String phone;
    private final String captcha;
    private final String password;

    SubmitTask(DataServiceImpl owner, String phone, String captcha, String password, ResultCallback callback) {
        super(owner, phone, password, callback);
        this.phone = phone;
        this.captcha = captcha;
        this.password = password;
    }

    @Override
    public UserProfile login() throws ApiException2, NetworkException {
        // If registration throws, the exception leaves login() before super.login() runs, so no
        // sign-in is tried.
        owner.prefs.registerWithPhone(phone, captcha, password);
        return super.login();
    }
}
