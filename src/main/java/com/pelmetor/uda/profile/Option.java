/*
 * Holds one id/name option parsed from JSON.
 */
package com.pelmetor.uda.profile;

import org.json.JSONException;
import org.json.JSONObject;

public class Option {

    private int id;

    private String name;

    /**
     * Both keys are required: getInt and getString throw JSONException when either key is missing.
     */
    public Option(JSONObject jsonObj) throws JSONException {
        setId(jsonObj.getInt("id"));
        setName(jsonObj.getString("name"));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
