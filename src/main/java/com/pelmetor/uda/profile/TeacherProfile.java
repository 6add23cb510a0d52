package com.pelmetor.uda.profile;

import org.json.JSONException;
import org.json.JSONObject;

/** The profile of a user whose role is 1 (teacher). */
public class TeacherProfile extends UserProfile {

    public TeacherProfile(JSONObject json) throws JSONException {
        super(json);
    }
}
