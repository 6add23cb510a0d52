/*
 * Turns a push payload string into a target that can open its screens or build a local
 * notification. parse picks the subclass from the "target" field and keeps the parsed object,
 * which buildNotification later reads for the title and content.
 */
package com.pelmetor.uda.ui.notification;

import android.content.Context;
import android.app.Notification;
import android.content.Intent;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.notification.SimpleNotificationBuilder;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.util.IntentUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushTarget {
    private JSONObject json;

    /**
     * Returns null for unparsable content, a blank or missing target, or any target other than
     * "CommentFragment" and "MsgDetailFragment". For example,
     * {"target":"CommentFragment","topic_id":5} gives a CommentMessage.
     */
    public static PushTarget parse(String content) {
        PushTarget target = null;
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            String name = json.optString("target");
            if (name != null && !name.trim().equals("")) {
                if (name.equals("CommentFragment")) {
                    target = new CommentMessage(json);
                } else if (name.equals("MsgDetailFragment")) {
                    target = new MsgDetailMessage(json);
                }
            }
            // Only parse sets json, and buildNotification reads it.
            if (target != null) {
                target.json = json;
            }
        }
        return target;
    }

    public abstract Intent[] getIntents(Context context);

    /** Starts this target's screens, as a tap on a push notification does. */
    public void open(Context context) {
        Intent[] intents = getIntents(context);
        if (intents != null && intents.length > 0) {
            IntentUtils.startActivities(context, intents);
        }
    }

    /** A local notification whose tap opens MainActivity, whose dispatcher routes the "intenter" code to this target. */
    public Notification buildNotification(Context context) {
        // The whole payload travels as the extra, and FLAG_ACTIVITY_NEW_TASK lets the activity
        // start from a context outside an existing task.
        Intent intent = new Intent(context, MainActivity.class).putExtra("intenter", json.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SimpleNotificationBuilder builder = new SimpleNotificationBuilder(intent);
        // A missing title falls back to the app name, and missing content becomes an empty string.
        builder.setTitle(json.optString("title", context.getString(R.string.app_name)));
        builder.setContent(json.optString("content"));
        return builder.build(context);
    }
}
