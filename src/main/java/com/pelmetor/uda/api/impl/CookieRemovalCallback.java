package com.pelmetor.uda.api.impl;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

/** Writes the emptied cookie store to disk once LoginTask's removal has finished. */
class CookieRemovalCallback implements ValueCallback<Boolean> {
    final LoginTask task;

    CookieRemovalCallback(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onReceiveValue(Boolean removed) {
        CookieManager.getInstance().flush();
    }
}
