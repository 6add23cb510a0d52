/*
 * Wraps a location JSON object, exposing its id, name, location type and the "child_exist" flag
 * that tells whether it has child locations.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class Location extends JsonModel {

    public Location() {
    }

    public Location(JSONObject json) {
        load(json);
    }

    /**
     * Returns null for null input, which UserProfile.getLocation caches as "no location".
     */
    public static Location parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new Location(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }

    public int getLocType() {
        return getInt("loc_type");
    }

    public boolean hasChildren() {
        return getBoolean("child_exist");
    }

}
