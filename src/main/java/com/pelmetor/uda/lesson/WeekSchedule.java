/*
 * Parses one week of a study plan: its week number, name, progress and chapters. getAllLessons
 * joins the row lists built by UnitGroup.fromJson, so chapter header rows (view type 0) are
 * interleaved with lesson rows (view type 1).
 */
package com.pelmetor.uda.lesson;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekSchedule {

    private int week;
    private String name;
    private List chapters;
    private int progress;
    private List allLessons;

    public static WeekSchedule fromJson(JSONObject jo) throws JSONException {
        if (jo == null) {
            return null;
        }
        WeekSchedule s = new WeekSchedule();
        s.setWeek(jo.getInt("week"));
        s.setName(jo.getString("name"));
        s.setProgress(jo.getInt("progress"));

        List chapters = new LinkedList();
        JSONArray ja = jo.getJSONArray("chapters");
        for (int i = 0; i < ja.length(); i++) {
            chapters.add(UnitGroup.fromJson(ja.getJSONObject(i)));
        }
        s.setChapters(chapters);
        return s;
    }

    /**
     * Built on the first call and cached. Later calls return the same list, so chapters set after
     * that first call are not reflected. Example: chapters of 3 and 2 rows give 5 rows, with the
     * first chapter's rows first.
     */
    public List getAllLessons() {
        if (allLessons == null) {
            allLessons = new LinkedList();
            int len = getChapters().size();
            for (int i = 0; i < len; i++) {
                UnitGroup g = (UnitGroup) getChapters().get(i);
                allLessons.addAll(g.getLessons());
            }
        }
        return allLessons;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChapters(List chapters) {
        this.chapters = chapters;
    }

    public List getChapters() {
        return chapters;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getWeek() {
        return week;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

}
