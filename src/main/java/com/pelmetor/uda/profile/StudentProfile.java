package com.pelmetor.uda.profile;

import org.json.JSONException;
import org.json.JSONObject;

/** The profile of a user whose role is 0 (student). */
public class StudentProfile extends UserProfile {

    public StudentProfile(JSONObject json) throws JSONException {
        super(json);
    }

    /** A student's profile is complete once the grade and school are chosen. */
    @Override
    public boolean isAvailable() {
        return getGrade() != null && getSchool() != null;
    }
}
