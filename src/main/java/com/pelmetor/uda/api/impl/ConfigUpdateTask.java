/*
 * Background task behind DataServiceImpl.updateUserData: on start it saves one key and value to
 * preferences, then stores it in the user-data repository and hands the reloaded AccountInfo to
 * the App.
 */
package com.pelmetor.uda.api.impl;

import com.pelmetor.common.PrefUtils;
import com.pelmetor.uda.App;
import com.pelmetor.uda.api3.CallbackTask;
import com.pelmetor.uda.api3.TaskListener;
import com.pelmetor.uda.profile.AccountInfo;

class ConfigUpdateTask extends CallbackTask {

    final DataServiceImpl owner;
    final String key;
    final Object value;

    ConfigUpdateTask(DataServiceImpl owner, TaskListener listener, String key, Object value) {
        super(listener);
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onStart() {
        super.onStart();
        PrefUtils.save(App.getInstance(), key, value);
        // A change of subject marks the "Schedule" data stale at once.
        if ("subject".equals(key)) {
            App.getInstance().markStale("Schedule");
        }
    }

    @Override
    public void onSuccess(Object data) {
        // The App is updated before super tells the listener, so the listener already sees the new
        // account info.
        App.getInstance().setAccountInfo((AccountInfo) data);
        super.onSuccess(data);
    }

    @Override
    public Object doInBackground() {
        return persist();
    }

    public AccountInfo persist() {
        owner.repository.putUserData(key, value);
        return owner.repository.getUserData();
    }

}
