/*
 * Resets a forgotten password for FindPasswordFragment. It shows the fragment's loading state at
 * start, calls the account API with the phone, code and new password, and hides loading at finish.
 * Success shows a toast and closes the activity; errors go to the fragment's reportError.
 */
package com.pelmetor.uda.ui.fragment;

import android.widget.Toast;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;

class ResetPasswordTask extends BackgroundTask {

    final FindPasswordFragment owner;

    public ResetPasswordTask(FindPasswordFragment owner, String phone, String password, String verifyCode) {
        this.owner = owner;
        this.phone = phone;
        this.newPassword = password;
        this.verifyCode = verifyCode;
    }

    private String phone;
    private String newPassword;
    private String verifyCode;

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
        onResetSuccess((Void)result);
    }

    public void onResetSuccess(Void unused) {
        Toast.makeText(owner.getActivity(), "密码重置成功！请重新登录", Toast.LENGTH_SHORT).show();
        owner.getActivity().finish();
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return resetPassword();
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }

    /**
     * The API takes the verification code before the new password. The null Void result only
     * signals completion.
     */
    public Void resetPassword() throws ApiException2, NetworkException {
        owner.getApp().getAccountApi().resetPassword(phone, verifyCode, newPassword);
        return null;
    }

}
