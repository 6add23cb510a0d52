/*
 * Sends the requested push setting to the settings API and keeps the push switch disabled for the
 * duration, so it cannot be toggled again mid-request. The switch's checked state only changes
 * after the API call succeeds. On failure it keeps its old state and the error is reported.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;

class PushSaveTask extends BackgroundTask {

    final SettingFragment fragment;

    private boolean pushEnabled;

    public PushSaveTask(SettingFragment fragment, boolean pushEnabled) {
        this.fragment = fragment;
        this.pushEnabled = pushEnabled;
    }

    @Override
    public void onStart() {
        fragment.pushSwitch.setEnabled(false);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return savePushState();
    }

    public Void savePushState() throws ApiException2, NetworkException {
        fragment.getApp().getSettingsApi().setPushEnabled(pushEnabled);
        return null;
    }

    @Override
    public void onSuccess(Object o) {
        onPushSaved((Void)o);
    }

    public void onPushSaved(Void v){
        // setPushEnabled passes the inverse of the current checked state, so success flips the
        // switch.
        fragment.pushSwitch.setChecked(pushEnabled);
    }

    @Override
    public void onFinish() {
        fragment.pushSwitch.setEnabled(true);
    }

    @Override
    public void onError(Exception ex) {
        fragment.reportError(ex);
    }
}
