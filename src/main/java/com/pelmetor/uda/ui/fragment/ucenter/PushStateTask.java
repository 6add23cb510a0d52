/*
 * Loads whether push is enabled from the settings API when the settings screen is created, and
 * sets the push switch to match.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;

class PushStateTask extends BackgroundTask {

    final SettingFragment fragment;

    PushStateTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadPushState();
    }

    public Boolean loadPushState() throws ApiException2, NetworkException {
        return fragment.getApp().getSettingsApi().isPushEnabled();
    }

    @Override
    public void onSuccess(Object o) {
        applyPushState((Boolean) o);
    }

    public void applyPushState(Boolean enable){
        fragment.pushSwitch.setChecked(enable);
    }

    @Override
    public void onError(Exception ex) {
        // On failure the switch falls back to checked, showing push as on, before the error is
        // reported.
        fragment.pushSwitch.setChecked(true);
        fragment.reportError(ex);
    }
}
