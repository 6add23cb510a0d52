/*
 * A JSON-backed banner whose getters read id, name, type, url, target and image_url from the
 * loaded object; the no-argument constructor leaves an empty object.
 */
package com.pelmetor.uda.model;


import org.json.JSONException;
import org.json.JSONObject;

public class Banner extends JsonModel {

    public Banner() {
    }

    public Banner(JSONObject json) throws JSONException {
        // Rejected here, whereas JsonModel.load would quietly swap in an empty object.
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

    public int getType() {
        return getInt("type");
    }

    public String getUrl() {
        return getString("url");
    }

    public String getTarget() {
        return getString("target");
    }

    public String getImageUrl() {
        return getString("image_url");
    }
}
