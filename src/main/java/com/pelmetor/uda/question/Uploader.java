/*
 * Id and username of an uploading user; Video builds one lazily from its user object.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class Uploader extends JsonModel {

    public Uploader(JSONObject pJson) {
        load(pJson);
    }

    public int getId() {
        return getInt("id");
    }

    public String getUsername() {
        return getString("username");
    }

}
