package com.pelmetor.uda.ui.notification;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushTarget {
    /**
     * Returns null for unparseable JSON, a blank or missing "target", or any target name other
     * than the two handled here.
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
        }
        return target;
    }

    /**
     * Intents to launch for this target; implementations may return null.
     */
    public abstract Intent[] getIntents(Context context);
}
