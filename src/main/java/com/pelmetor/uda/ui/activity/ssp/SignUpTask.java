/*
 * Runs the SSP sign-up request in the background for SSPSignUpActivity. It posts the activity's
 * signUpRequest through the account API. Start and finish toggle the activity's loading indicator,
 * errors go to its handleError, and success calls onSignUpSuccess.
 */
package com.pelmetor.uda.ui.activity.ssp;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

class SignUpTask extends BackgroundTask {

    final SSPSignUpActivity activity;

    SignUpTask(SSPSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Exception e) {
        activity.handleError(e);
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Object result) {
        activity.onSignUpSuccess();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public Void doInBackground() throws ApiException2, NetworkException {
        return signUp();
    }

    /**
     * signUpRequest is read when the task runs, so submitForm must fill it before execute.
     */
    public Void signUp() throws ApiException2, NetworkException {
        activity.getApp().getAccountApi().registerSspSignUp(activity.signUpRequest);
        return null;
    }
}
