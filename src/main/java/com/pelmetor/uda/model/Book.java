/*
 * Reads id and title from its JSON; a null JSON loads as an empty object.
 */
package com.pelmetor.uda.model;

import org.json.JSONObject;

/** A textbook: id and title. */
public class Book extends JsonModel {

    public Book(JSONObject json) {
        load(json);
    }

    public int getId() {
        return getInt("id");
    }

    public String getTitle() {
        return getString("title");
    }
}
