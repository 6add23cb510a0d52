/*
 * Wraps a mail action's JSON, exposing its type, text and URL.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class MailAction extends JsonModel {

    public MailAction(JSONObject json) {
        load(json);
    }

    public int getType() {
        return getInt("type");
    }

    public String getText() {
        return getString("text");
    }

    public String getUrl() {
        return getString("url");
    }
}
