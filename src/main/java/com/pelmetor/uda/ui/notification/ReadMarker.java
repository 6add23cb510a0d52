/*
 * Background task that tells the account API a pushed message was read. It returns no value and
 * lets ApiException2 and NetworkException propagate out of doInBackground.
 */
package com.pelmetor.uda.ui.notification;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

class ReadMarker extends BackgroundTask {
    final PushMessage message;
    int msgId;

    public ReadMarker(PushMessage message, int msgId) {
        this.message = message;
        this.msgId = msgId;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return markRead();
    }

    public Void markRead() throws ApiException2, NetworkException {
        App.getInstance().getAccountApi().markMessageRead(msgId);
        return null;
    }
}
