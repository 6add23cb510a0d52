/*
 * Parses one day of the plan from JSON and writes it back as a JSON string. fromJson reads the
 * date string, builds each event through PlanEvent.fromJson, and hands the gain and subject_plan
 * objects to DailyGain.fromJson and SubjectPlan.fromJson. toJson reverses this by reparsing each
 * child's own JSON string into an object. The date stays a string until getDate parses it.
 */
package com.pelmetor.uda.model.plan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One day's plan: its date (yyyy-MM-dd), events, gain and the subjects planned for it. */
public class DailyPlan {
    private String date;
    private List<PlanEvent> events;
    private DailyGain gain;
    private SubjectPlan subjectPlan;

    /**
     * Every key is read with a get method, so a missing date, events, gain or subject_plan throws
     * JSONException rather than leaving a null field. An empty events array gives an empty list.
     */
    public static DailyPlan fromJson(JSONObject jo) throws JSONException {
        DailyPlan plan = new DailyPlan();
        plan.date = jo.getString("date");
        JSONArray ja = jo.getJSONArray("events");
        plan.events = new ArrayList<PlanEvent>(ja.length());
        for (int i = 0; i < ja.length(); i++) {
            plan.events.add(PlanEvent.fromJson(ja.getJSONObject(i)));
        }
        plan.gain = DailyGain.fromJson(jo.getJSONObject("gain"));
        plan.subjectPlan = SubjectPlan.fromJson(jo.getJSONObject("subject_plan"));
        return plan;
    }

    public String toJson() {
        try {
            JSONArray events = new JSONArray();
            for (PlanEvent event : this.events) {
                // Each child serializes itself to a string, so the string is parsed back into a
                // JSONObject. This nests it as an object and not as a quoted string.
                events.put(new JSONObject(event.toJson()));
            }
            return new JSONObject().put("date", date).put("events", events).put("gain", new JSONObject(gain.toJson()))
                    .put("subject_plan", new JSONObject(subjectPlan.toJson())).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public Date getDate() {
        try {
            // A new formatter is made on each call. The result is midnight of that day in the
            // default time zone, and a date not in yyyy-MM-dd form ends in IllegalStateException.
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<PlanEvent> getEvents() {
        return events;
    }

    public DailyGain getGain() {
        return gain;
    }

    public SubjectPlan getSubjectPlan() {
        return subjectPlan;
    }
}
