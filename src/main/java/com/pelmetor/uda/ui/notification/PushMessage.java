/*
 * Base for push messages that carry a msg_id. getIntents asks the subclass for its intents and
 * then, when msg_id is positive, marks the message read with a ReadMarker on the app's task
 * executor.
 */
package com.pelmetor.uda.ui.notification;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.App;

import org.json.JSONObject;

public abstract class PushMessage extends PushTarget {
    private int msgId;

    public PushMessage(JSONObject json) {
        msgId = json.optInt("msg_id");
    }

    protected abstract Intent[] createIntents(Context context);

    @Override
    public Intent[] getIntents(Context context) {
        Intent[] intents = createIntents(context);
        // The read mark is sent even when createIntents returns null.
        if (msgId > 0) {
            new ReadMarker(this, msgId).execute(App.getInstance().getTaskExecutor());
        }
        return intents;
    }
}
