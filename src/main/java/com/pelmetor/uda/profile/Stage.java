/*
 * Holds only a stage id. Grade.getStage creates one and sets the id it derives from the grade.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class Stage extends JsonModel {

    public Stage() {
        // Starts from an empty JSON object so that setId can store the id right away.
        load(new JSONObject());
    }

    public int getId() {
        return getInt("id");
    }

    public void setId(int id) {
        put("id", id);
    }

}
