/*
 * Holds one coin-rate entry parsed from JSON through the static parse factory and exposes it
 * through plain getters and setters.
 */
package com.pelmetor.uda.profile;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRate {

    private int ucoin;

    private int rate;

    private String description;

    /**
     * ucoin and rate are required, and getInt throws JSONException when either is missing. The
     * description is optional and becomes an empty string when absent, because optString defaults
     * to "".
     */
    public static CoinRate parse(JSONObject json) throws JSONException {
        CoinRate cr = new CoinRate();
        cr.setUcoin(json.getInt("ucoin"));
        cr.setRate(json.getInt("rate"));
        cr.setDescription(json.optString("description"));
        return cr;
    }

    public int getUcoin() {
        return ucoin;
    }

    public void setUcoin(int ucoin) {
        this.ucoin = ucoin;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getDescription() {
        return description;
    }
}
