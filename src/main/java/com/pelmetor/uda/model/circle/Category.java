/*
 * Reads id and name once from JSON when constructed, throwing JSONException when either is
 * missing, and keeps them in final fields.
 */
package com.pelmetor.uda.model.circle;

import org.json.JSONException;
import org.json.JSONObject;

/** A learn-circle group (asset meta/subject_list.json): id and name. */
public class Category {
    private final int id;
    private final String name;

    public Category(JSONObject json) throws JSONException {
        id = json.getInt("id");
        name = json.getString("name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
