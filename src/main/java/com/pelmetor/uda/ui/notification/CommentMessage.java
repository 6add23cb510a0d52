/*
 * Push message that opens CommentActivity for the topic given in the payload's topic_id.
 */
package com.pelmetor.uda.ui.notification;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.ui.activity.lc.CommentActivity;

import org.json.JSONObject;

public class CommentMessage extends PushMessage {
    private int topicId;

    public CommentMessage(JSONObject json) {
        super(json);
        topicId = json.optInt("topic_id");
    }

    @Override
    public Intent[] createIntents(Context context) {
        // A missing or non-positive topic_id returns null, so PushTarget.open starts nothing.
        if (topicId <= 0) {
            return null;
        }

        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("topic_id", topicId);
        return new Intent[] { intent };
    }
}
