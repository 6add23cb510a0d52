/*
 * Saves the editor's gain for its day on a background thread, showing the loading state in onStart
 * and hiding it in onFinish. On success the editor returns the gain text to its caller and closes;
 * errors go to the editor's handler instead.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.content.Intent;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;

class GainSaveCallback extends BackgroundTask {
    final EditorGainActivity activity;

    GainSaveCallback(EditorGainActivity editorGainActivity) {
        this.activity = editorGainActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    /**
     * The editor's own launch intent is reused as the result intent and carries the gain text
     * under "res_gain".
     */
    @Override
    public void onSuccess(Object result) {
        Intent intent = this.activity.getIntent();
        intent.putExtra("res_gain", this.activity.gain.getText());
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }

    @Override
    public void onError(Exception e) {
        this.activity.handleError(e);
    }

    /**
     * Null is returned because onSuccess does not use the result.
     */
    @Override
    public Void doInBackground() throws ResponseException, NetworkException {
        this.activity.getApp().getAccountApi().saveGain(this.activity.gain, this.activity.day);
        return null;
    }

    @Override
    public void onFinish() {
        this.activity.hideLoading();
    }
}
