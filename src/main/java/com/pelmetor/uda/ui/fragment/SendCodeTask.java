/*
 * Asks the account API to send a password-reset code to a phone, wrapping the call with the
 * fragment's loading state. On success it restarts the fragment's countdown.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;

class SendCodeTask extends BackgroundTask {

    public SendCodeTask(FindPasswordFragment owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    final FindPasswordFragment owner;

    private String phone;

    @Override
    public void onStart() {
        owner.showLoading();
    }

    @Override
    public void onError(Exception ex) {
        owner.reportError(ex);
    }

    @Override
    public void onSuccess(Object result) {
        onCodeSent((Void) result);
    }

    public void onCodeSent(Void unused) {
        // The timer is created once and kept on the fragment. A repeated send therefore resets and
        // restarts the same instance at 60 instead of adding a second one.
        if (owner.countdownRunnable == null) {
            owner.countdownRunnable = new CodeCountDownTimer(owner);
        }
        owner.countdownRunnable.reset(60);
        owner.countdownRunnable.start();
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return sendCode();
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }

    public Void sendCode() throws ApiException2, NetworkException {
        owner.getApp().getAccountApi().sendResetCode(phone);
        return null;
    }

}
