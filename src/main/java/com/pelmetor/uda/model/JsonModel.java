package com.pelmetor.uda.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A model over its JSON fields (the JSONPropModel props), read and written by key. */
public class JsonModel extends JSONPropModel {

    public JsonModel() {
        setProps(new JSONObject());
    }

    public void load(JSONObject json) {
        setProps(json == null ? new JSONObject() : json);
    }

    public JSONObject getJson() {
        return getProps();
    }

    public void put(String key, Object value) {
        try {
            getProps().put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException ignore) {
            // NaN or infinite numbers are not stored
        }
    }

    public long getLong(String key) {
        return getProps().optLong(key);
    }

    public double getDouble(String key) {
        return getProps().optDouble(key, 0);
    }

    public JSONArray getJSONArray(String key) {
        return getArray(key);
    }

    public JSONObject getJSONObject(String key) {
        return getObject(key);
    }

    public String toJson() {
        return getProps().toString();
    }
}
