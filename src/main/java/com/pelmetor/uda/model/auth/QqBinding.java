package com.pelmetor.uda.model.auth;

import org.json.JSONException;
import org.json.JSONObject;

/** A QQ sign-in result: openid, access_token and expires_in from the QQ SDK. */
public class QqBinding {

    private final JSONObject json;

    /** Throws when the JSON lacks the openid or the access_token. */
    public QqBinding(JSONObject json) throws JSONException {
        json.getString("openid");
        json.getString("access_token");
        this.json = json;
    }

    public String getOpenId() {
        return json.optString("openid", null);
    }

    public String getAccessToken() {
        return json.optString("access_token", null);
    }

    public long getExpiresIn() {
        return json.optLong("expires_in");
    }

    public void setTimestamp(long millis) throws JSONException {
        json.put("timestamp", millis);
    }

    public String toJson() {
        return json.toString();
    }
}
