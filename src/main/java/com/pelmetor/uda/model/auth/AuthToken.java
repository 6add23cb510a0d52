package com.pelmetor.uda.model.auth;

import org.json.JSONException;
import org.json.JSONObject;

/** An OAuth token as the server issues it (access_token, refresh_token, token_type, ...). */
public class AuthToken {

    private final JSONObject json;

    /** Throws when the JSON carries no access_token. */
    public AuthToken(JSONObject json) throws JSONException {
        json.getString("access_token");
        this.json = json;
    }

    public String getAccessToken() {
        return json.optString("access_token", null);
    }

    public String getRefreshToken() {
        return json.optString("refresh_token", null);
    }

    /** The Authorization header value, "<token_type> <access_token>". */
    public String getAuthorization() {
        return json.optString("token_type", "Bearer") + " " + getAccessToken();
    }

    public String toJson() {
        return json.toString();
    }
}
