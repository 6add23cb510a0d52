/*
 * Reads one weekday's subject list and writes it back with each subject's current selection.
 * fromJson keeps the raw subjects array as source and wraps each element in a PracticeSummary,
 * collecting the selected ones into a second list. toJson copies the flags from subjects back into
 * source by index before serializing.
 */
package com.pelmetor.uda.model.plan;

import com.pelmetor.uda.model.PracticeSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The subjects (practice packs) of one weekday (1 Monday .. 7 Sunday), each selected or not. */
public class SubjectPlan {
    private int weekDay;
    /**
     * Kept so that toJson can return each subject's original fields and not just the parts
     * PracticeSummary exposes.
     */
    private JSONArray source;
    private List<PracticeSummary> subjects;
    private List<PracticeSummary> selectedSubjects;

    public static SubjectPlan fromJson(JSONObject jo) throws JSONException {
        SubjectPlan plan = new SubjectPlan();
        plan.weekDay = jo.getInt("week_day");
        plan.source = jo.getJSONArray("subjects");
        plan.subjects = new ArrayList<PracticeSummary>();
        // selectedSubjects holds the same PracticeSummary objects as subjects, not copies.
        // Changing the selection on one object is therefore seen through both lists.
        plan.selectedSubjects = new ArrayList<PracticeSummary>();
        for (int i = 0; i < plan.source.length(); i++) {
            PracticeSummary summary = new PracticeSummary(plan.source.getJSONObject(i));
            // A missing selected key counts as false.
            summary.setSelected(plan.source.getJSONObject(i).optBoolean("selected"));
            plan.subjects.add(summary);
            if (summary.isSelected()) {
                plan.selectedSubjects.add(summary);
            }
        }
        return plan;
    }

    /** The subjects as received, with their current selection. */
    public String toJson() {
        try {
            // Index i in subjects matches index i in source because fromJson built them in the
            // same order. The flags are written into source itself, so source keeps the latest
            // selection after the call.
            for (int i = 0; i < subjects.size(); i++) {
                // The selection is taken from each summary's isSelected, not from
                // selectedSubjects. A list set through setSelectedSubjects does not by itself
                // change what is written here.
                source.getJSONObject(i).put("selected", subjects.get(i).isSelected());
            }
            return new JSONObject().put("week_day", weekDay).put("subjects", source).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getWeekDay() {
        return weekDay;
    }

    public List<PracticeSummary> getSubjects() {
        return subjects;
    }

    public List<PracticeSummary> getSelectedSubjects() {
        return selectedSubjects;
    }

    public void setSelectedSubjects(List<PracticeSummary> selectedSubjects) {
        this.selectedSubjects = selectedSubjects;
    }
}
