/*
 * Parses a chapter into a flat list of rows for display. The first row is a LessonItem that
 * carries only the chapter title with view type 0. After it comes one LessonItem with view type 1
 * for each entry of the lessons array, in array order.
 */
package com.pelmetor.uda.lesson;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitGroup {
    
    private String title;
    private List lessons;
    
    /**
     * Example: a chapter with three lessons gives a list of four items, header first. The header's
     * id, done and time keep their defaults.
     */
    public static UnitGroup fromJson(JSONObject jo) throws JSONException {
        List all = new LinkedList();
        UnitGroup chapter = new UnitGroup();
        chapter.setTitle(jo.getString("title"));
        
        // view type 0 is the chapter header row, 1 a lesson row
        LessonItem titleItem = new LessonItem();
        titleItem.setViewType(0);
        titleItem.setTitle(chapter.getTitle());
        
        all.add(titleItem);
        
        JSONArray ja = jo.getJSONArray("lessons");
        for (int i = 0; i < ja.length(); i++) {
            LessonItem l = LessonItem.fromJson(ja.getJSONObject(i));
            l.setViewType(1);
            all.add(l);
        }
        chapter.setLessons(all);
        return chapter;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setLessons(List lessons) {
        this.lessons = lessons;
    }
    
    public List getLessons() {
        return lessons;
    }

}
