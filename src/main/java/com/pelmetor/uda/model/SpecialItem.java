package com.pelmetor.uda.model;


import org.json.JSONObject;

public class SpecialItem extends JsonModel {

    public SpecialItem() {
    }

    public SpecialItem(JSONObject json) {
        load(json);
    }

    public static SpecialItem parse(JSONObject json) {
        return json == null ? null : new SpecialItem(json);
    }
    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }
}
