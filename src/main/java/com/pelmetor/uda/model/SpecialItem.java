/*
 * A JSON-backed video entry for Videoable lists, read by key; parse maps null to null, whereas the
 * constructor would load an empty object.
 */
package com.pelmetor.uda.model;


import com.pelmetor.uda.util.UrlUtils;

import org.json.JSONObject;

public class SpecialItem extends JsonModel implements Videoable {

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

    public String getImageUrl() {
        // cover_url is passed through UrlUtils.toResourceUrl instead of being returned raw.
        return UrlUtils.toResourceUrl(getString("cover_url"));
    }

    public String getTitle() {
        return getString("title");
    }

    public String getUploaderName() {
        return getString("uploader");
    }

    /**
     * Returned as the JSON string, not parsed into a number.
     */
    public String getVisitCount() {
        return getString("visit_count");
    }

    public String getName() {
        return getString("name");
    }
}
