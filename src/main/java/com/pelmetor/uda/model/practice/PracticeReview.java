package com.pelmetor.uda.model.practice;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

/** The review of wrong questions in practice.info: its practice kind, title, label and description. */
public class PracticeReview extends JsonModel {

    public PracticeReview(JSONObject json) {
        load(json);
    }

    public int getType() {
        return getInt("kind");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getLabel() {
        return getString("label");
    }

    public String getDescription() {
        return getString("description");
    }
}
