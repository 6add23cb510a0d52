/*
 * Background job that sends one correction to the account API. The loading indicator is shown in
 * onStart and hidden in onFinish. On success the user gets a confirmation toast and the host
 * activity finishes. On failure a fixed toast is shown after the parent's error handling.
 */
package com.pelmetor.uda.ui.fragment;

import android.widget.Toast;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

class ErratumSubmitTask extends BackgroundTask {
    final ErratumSubmitFragment fragment;
    private String content;
    private int targetType;
    private int targetKind;
    private int targetId;

    public ErratumSubmitTask(ErratumSubmitFragment fragment, int targetId, int targetKind, int targetType, String content) {
        this.fragment = fragment;
        this.content = content;
        this.targetType = targetType;
        this.targetKind = targetKind;
        this.targetId = targetId;
    }

    @Override
    public void onStart() {
        this.fragment.showLoading();
    }

    @Override
    public void onError(Exception exception) {
        // The parent's handling runs first, then the fixed-message toast.
        super.onError(exception);
        Toast.makeText(this.fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object result) {
        // submitErratum always returns null, so this cast only narrows null to Void.
        onSubmitted((Void) result);
    }

    protected void onSubmitted(Void aVoid) {
        String prompt = this.fragment.getResources().getString(R.string.message_correct_finish);
        Toast.makeText(this.fragment.getActivity(), prompt, Toast.LENGTH_SHORT).show();
        this.fragment.getActivity().finish();
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return submitErratum();
    }

    @Override
    public void onFinish() {
        this.fragment.hideLoading();
    }

    protected Void submitErratum() throws ApiException2, NetworkException {
        // The argument order here is type, kind, id, which differs from the constructor's id,
        // kind, type.
        App.getInstance().getAccountApi().submitErratum(this.targetType, this.targetKind, this.targetId, this.content);
        return null;
    }
}
