/*
 * Background job that sends the SMS registration code for one phone number on behalf of
 * RegisterFragment. It shows the loading indicator while it runs and starts the fragment's
 * countdown once the send succeeds.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;

class RegisterTask extends BackgroundTask {

    private String phone;
    final RegisterFragment fragment;

    public RegisterTask(RegisterFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onStart() {
        fragment.showLoading();
    }

    @Override
    public void onError(Exception e) {
        fragment.reportError(e);
    }

    /**
     * Creates the countdown only on first use, so later sends restart the same instance that
     * onDestroy removes; each success resets it to 60 before starting it.
     */
    public void onSendCodeSuccess(Void result) {
        if (fragment.countdown == null) {
            fragment.countdown = new CountdownRunnable(fragment);
        }
        fragment.countdown.setSeconds(60);
        fragment.countdown.start();
    }

    @Override
    public void onFinish() {
        fragment.hideLoading();
    }

    public Void sendCodeInBackground() throws ApiException2, NetworkException {
        fragment.sendSmsCode(phone);
        return null;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return sendCodeInBackground();
    }

    @Override
    public void onSuccess(Object result) {
        onSendCodeSuccess((Void) result);
    }
}
