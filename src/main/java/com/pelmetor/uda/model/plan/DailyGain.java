/*
 * Reads a day's gain from JSON, defaulting text to an empty string and emotion to 0, and writes
 * both back as a JSON string.
 */
package com.pelmetor.uda.model.plan;

import org.json.JSONException;
import org.json.JSONObject;

/** What the user gained on a day: a text and an emotion (1 to 4, 0 none). */
public class DailyGain {
    private String text;
    private int emotion;

    public static DailyGain fromJson(JSONObject jo) {
        DailyGain gain = new DailyGain();
        gain.text = jo.optString("text", "");
        gain.emotion = jo.optInt("emotion");
        return gain;
    }

    public String toJson() {
        try {
            // A null text, as on an instance not made by fromJson, is left out of the output
            // because JSONObject.put with a null value drops the key.
            return new JSONObject().put("text", text).put("emotion", emotion).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getEmotion() {
        return emotion;
    }
}
