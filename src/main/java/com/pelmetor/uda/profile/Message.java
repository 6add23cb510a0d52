/*
 * Base type for notification messages backed by JSON. It reads the id, target id, unread flag,
 * extra object and time. create() picks the concrete subclass from "kind", and the subclass
 * overrides the layout, binding, click and sort hooks that are no-ops or zero here.
 */
package com.pelmetor.uda.profile;

import android.content.Context;
import android.view.View;

import com.pelmetor.uda.model.JsonModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Message extends JsonModel {

    private Date time;

    public Message(JSONObject json) {
        load(json);
    }

    /**
     * Only kind 5000 is recognised (CommentMessage). Any other kind, including a missing kind,
     * which reads as 0, returns null, so callers must skip null results.
     */
    public static Message create(JSONObject json) {
        Message ret;
        int kind = json.optInt("kind");
        switch (kind) {
            case 5000:
                ret = new CommentMessage(json);
                break;
            default:
                ret = null;
        }
        return ret;
    }
    
    public void setUnread(boolean unread) {
        put("unread", unread);
    }

    public int getId() {
        return getInt("id");
    }

    public JSONObject getExtra() {
        return getJSONObject("extra");
    }

    public int getTargetId() {
        return getInt("target_id");
    }

    public boolean isUnread() {
        return getBoolean("unread");
    }

    /**
     * Parsed once and cached. If parsing fails, the current time from the first call is kept.
     */
    public Date getTime() {
        if (time != null) {
            return time;
        }
        time = new Date();
        try {
            time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(getString("time"));
        } catch (ParseException ex) {
        }
        return time;
    }

    /**
     * 0 means no layout in this base class; subclasses return their own layout resource.
     */
    public int getLayoutId() {
        return 0;
    }

    public int getSortOrder() {
        return 0;
    }

    public void onClick(Context ctx) {
    }

    public void bindView(View v) {
    }

    /**
     * Static, so it returns 1 for every message type regardless of subclass.
     */
    public static int getViewType() {
        return 1;
    }

}
