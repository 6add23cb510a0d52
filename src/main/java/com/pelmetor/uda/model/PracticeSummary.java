/*
 * Wraps a subject's JSON with a selection flag kept outside the JSON. ALL is a static list of two
 * built-in subjects with ids 1 and 2, created when the class loads.
 */
package com.pelmetor.uda.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A practice subject: id, name and the grades it is offered for (all when absent). */
public class PracticeSummary extends JsonModel implements Cloneable {

    public static final List<PracticeSummary> ALL = new ArrayList<PracticeSummary>();

    static {
        ALL.add(create(1, "英语"));
        ALL.add(create(2, "数学"));
    }

    private boolean selected;

    public PracticeSummary() {
    }

    public PracticeSummary(JSONObject json) {
        load(json);
    }

    private static PracticeSummary create(int id, String name) {
        PracticeSummary s = new PracticeSummary();
        s.put("id", id);
        s.put("name", name);
        return s;
    }

    public int getId() {
        return getInt("id");
    }

    public String getName() {
        return getString("name");
    }

    /**
     * A null grades array means every grade; otherwise it scans for an equal entry. For example,
     * grades [3, 4] accept 4 and reject 5, and an empty array rejects every grade.
     */
    public boolean isAvailableFor(int grade) {
        JSONArray grades = getJSONArray("grades");
        if (grades == null) {
            return true;
        }
        for (int i = 0; i < grades.length(); i++) {
            if (grades.optInt(i) == grade) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Made public so any class can call it; declaring Cloneable lets the inherited clone copy the
     * object instead of throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
