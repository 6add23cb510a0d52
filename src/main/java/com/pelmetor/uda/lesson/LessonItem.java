/*
 * Holds one lesson row parsed from JSON. fromJson fills id, title, done and time; viewType is not
 * read from JSON, and the caller sets it after parsing.
 */
package com.pelmetor.uda.lesson;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonItem {
    
    private String title;
    private int id;
    private boolean done;
    private int time;
    private int viewType;
    
    /**
     * Returns null for a null object, and also when any of the four keys is missing or has the
     * wrong type. Callers must check the result.
     */
    public static LessonItem fromJson(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        LessonItem l = new LessonItem();
        try {
            l.setId(jo.getInt("id"));
            l.setTitle(jo.getString("title"));
            l.setDone(jo.getBoolean("done"));
            l.setTime(jo.getInt("time"));
        } catch (JSONException ex) {
            return null;
        }
        return l;
    }

    public int getViewType() {
        return viewType;
    }
    
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setId(int id) {
        this.id = id;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isDone() {
        return done;
    }

    public int getTime() {
        return time;
    }
}
