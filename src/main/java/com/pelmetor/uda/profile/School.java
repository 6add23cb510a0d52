/*
 * Wraps a school's JSON with id and name getters. parse maps a null object to a null School.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class School extends JsonModel {

    public School() {
    }

    public School(JSONObject json) {
        load(json);
    }

    public static School parse(JSONObject json) {
        // A null json gives null instead of an empty School.
        return json == null ? null : new School(json);
    }
    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }
}
