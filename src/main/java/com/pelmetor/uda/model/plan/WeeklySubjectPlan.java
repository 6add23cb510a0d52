/*
 * Reads day_plans into one SubjectPlan per element, in array order. Any element that fails
 * SubjectPlan.fromJson aborts the whole parse with JSONException.
 */
package com.pelmetor.uda.model.plan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The subjects planned for each weekday, Monday first. */
public class WeeklySubjectPlan {
    private List<SubjectPlan> dayPlans;

    public static WeeklySubjectPlan fromJson(JSONObject jo) throws JSONException {
        WeeklySubjectPlan plan = new WeeklySubjectPlan();
        JSONArray ja = jo.getJSONArray("day_plans");
        // The list is sized to the array, and an empty array gives an empty list.
        plan.dayPlans = new ArrayList<SubjectPlan>(ja.length());
        for (int i = 0; i < ja.length(); i++) {
            plan.dayPlans.add(SubjectPlan.fromJson(ja.getJSONObject(i)));
        }
        return plan;
    }

    public List<SubjectPlan> getDayPlans() {
        return dayPlans;
    }
}
