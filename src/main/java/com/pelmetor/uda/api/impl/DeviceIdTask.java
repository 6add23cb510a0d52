/*
 * Background task behind DeviceStoreImpl.requestDeviceId: runs App.initDeviceId off the caller's
 * thread and reports the outcome to an optional InitListener.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api3.InitListener;
import com.pelmetor.uda.component.task.BackgroundTask;

class DeviceIdTask extends BackgroundTask {

    final DeviceStoreImpl owner;
    final InitListener callback;

    DeviceIdTask(DeviceStoreImpl owner, InitListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        // With a null callback the outcome is dropped.
        if (callback != null) {
            callback.onInitFailed(e);
        }
    }

    /**
     * Reached through onSuccess(Object), which casts runWork's null result.
     */
    public void onSuccess(Void result) {
        if (callback != null) {
            callback.onInitialized();
        }
    }

    @Override
    public Object doInBackground() {
        return runWork();
    }

    public Void runWork() {
        App.getInstance().initDeviceId();
        return null;
    }

    @Override
    public void onSuccess(Object data) {
        onSuccess((Void) data);
    }
}
