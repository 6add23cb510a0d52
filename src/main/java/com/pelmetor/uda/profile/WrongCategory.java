/*
 * Wraps a wrong-question category's JSON with id and name getters.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WrongCategory extends JsonModel {

    public WrongCategory() {
    }

    public WrongCategory(JSONObject json) throws JSONException {
        // A null object is rejected with JSONException, so callers handle it like any other parse
        // failure.
        if (json == null) {
            throw new JSONException("no json");
        }
        load(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }
}
