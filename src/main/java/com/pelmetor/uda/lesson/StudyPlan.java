/*
 * Parses a study plan: an optional target schedule number, which is 0 when absent, and a list of
 * week schedules, each built by WeekSchedule.fromJson.
 */
package com.pelmetor.uda.lesson;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlan {

    private int targetSchedule;
    private List schedules;

    /**
     * Returns null for null input. A missing schedules array, or any week that fails to parse,
     * throws JSONException instead.
     */
    public static StudyPlan fromJson(JSONObject jo) throws JSONException {
        if (jo == null) {
            return null;
        }
        StudyPlan plan = new StudyPlan();
        plan.setTargetSchedule(jo.optInt("target_schedule", 0));
        List schedules = new LinkedList();
        JSONArray ja = jo.getJSONArray("schedules");
        for (int i = 0; i < ja.length(); i++) {
            WeekSchedule w = WeekSchedule.fromJson(ja.getJSONObject(i));
            if (w != null) {
                schedules.add(w);
            }
        }
        plan.setSchedules(schedules);
        return plan;
    }

    public int getTargetSchedule() {
        return targetSchedule;
    }

    public void setTargetSchedule(int targetSchedule) {
        this.targetSchedule = targetSchedule;
    }

    public void setSchedules(List schedules) {
        this.schedules = schedules;
    }

    public List getSchedules() {
        return schedules;
    }

}
