/*
 * Wraps an exam JSON object in the shared JsonModel store and exposes its integer id.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class Exam extends JsonModel {

    public Exam() {
    }

    public Exam(JSONObject json) {
        load(json);
    }

    /**
     * Returns null for null input, so callers such as UserProfile.getExam can cache a missing exam
     * as null.
     */
    public static Exam parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new Exam(json);
    }

    public int getId() {
        return getInt("id");
    }

    public void setId(int id) {
        put("id", id);
    }
}
