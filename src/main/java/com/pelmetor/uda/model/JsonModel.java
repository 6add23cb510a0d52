package com.pelmetor.uda.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A model over its JSON fields (the JSONPropModel props), read and written by key. */
public class JsonModel extends JSONPropModel {

    public JsonModel() {
        setProps(new JSONObject());
    }

    protected void load(JSONObject json) {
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

    /** Each object of the array as a model of the given type; null for a null or empty array. */
    public static <T extends JSONPropModel> List<T> parseList(JSONArray array, Class<T> type) {
        JsonModel holder = new JsonModel();
        holder.put("list", array);
        return holder.jsonArrayToModelList("list", type);
    }

    public String toJson() {
        return getProps().toString();
    }
}
