/*
 * Holds one plan event and converts it to and from JSON. read fills the four fields from a JSON
 * object, and toJson writes the same four keys back. TYPES and TYPE_NAMES map a rule value to its
 * display label by index.
 */
package com.pelmetor.uda.model.plan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One plan event as the plan endpoints send it: id, text, repeat rule (0 that day only, 1 every
 * day, 2 every week) and status (1 done).
 */
public class EventItem {
    /**
     * The valid rule values, in the same order as TYPE_NAMES.
     */
    public static final int[] TYPES = {0, 1, 2};
    private static final String[] TYPE_NAMES = {"仅当天", "每天", "每周"};

    private int id;
    private String text = "";
    private int rule;
    private int status;

    public static String typeName(int type) {
        // The type is used directly as an array index, so any value outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return TYPE_NAMES[type];
    }

    public static EventItem fromJson(JSONObject jo) {
        EventItem item = new EventItem();
        item.read(jo);
        return item;
    }

    /**
     * Package-private so that PlanEvent.fromJson can fill a subclass instance. The opt getters
     * give 0 or an empty string for missing keys instead of throwing.
     */
    void read(JSONObject jo) {
        id = jo.optInt("id");
        text = jo.optString("text");
        rule = jo.optInt("rule");
        status = jo.optInt("status");
    }

    public String toJson() {
        try {
            return new JSONObject().put("id", id).put("text", text).put("rule", rule).put("status", status).toString();
        } catch (JSONException e) {
            // put only fails on values such as non-finite numbers, which int and String fields
            // cannot hold, so the checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getRule() {
        return rule;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
