/*
 * Handles JPush broadcasts by action. For a received custom message, the EXTRA_EXTRA JSON is
 * parsed into a PushTarget and its notification is posted. For an opened notification, the parsed
 * payload is opened. A received notification is ignored. Both handlers are given the application
 * instance from App.getInstance() as their context, not the context the broadcast was delivered
 * with.
 */
package com.pelmetor.uda.receiver;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.notification.PushTarget;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPayloadReceiver extends BroadcastReceiver {

    /**
     * Opens the payload carried in the EXTRA_EXTRA string. A missing or empty extra, malformed
     * JSON, or a payload that parse rejects is dropped with no action.
     */
    protected void handleNotificationOpened(Context context, Bundle extras) {
        String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra))
            return;

        PushTarget pushPayload = PushTarget.parse(extra);
        if (pushPayload != null)
            pushPayload.open(context);
    }

    /**
     * Posts the parsed payload's notification. A missing or empty extra, or a payload that parse
     * rejects, posts nothing.
     */
    protected void handleMessageReceived(Context context, Bundle extras) {
        String extra = extras.getString(JPushInterface.EXTRA_EXTRA);
        if (TextUtils.isEmpty(extra))
            return;

        PushTarget pushPayload = PushTarget.parse(extra);
        if (pushPayload != null) {
            Notification notification = pushPayload.buildNotification(context);
            NotificationManagerCompat nm = NotificationManagerCompat.from(context);
            // The notification id is fixed at 0, so each new message replaces any earlier one
            // still shown.
            nm.notify(0, notification);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // equals is called on the constants, so a null or unknown action matches no branch and
        // nothing happens.
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            handleMessageReceived(App.getInstance(), intent.getExtras());
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            //ignore
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            handleNotificationOpened(App.getInstance(), intent.getExtras());
        }
    }
}
