/*
 * Describes one practice kind from server JSON: its code, name, how often it was practised, the
 * percentage of peers beaten, a star level and the bank total. Two static maps translate between
 * the Chinese kind names and the codes 100-103, one the inverse of the other, and both are filled
 * in static initialisers when the class loads.
 */
package com.pelmetor.uda.model.practice;

import android.annotation.SuppressLint;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习题类型
 */
public class PracticeType {

    public static final String KEY_NAME = "kind_name";
    public static final String KEY_TYPE = "kind";
    public static final String KEY_PRACTICE_COUNT = "count";
    public static final String KEY_BEAT_PERCENT = "beat";
    public static final String KEY_STAR = "star";
    public static final String KEY = "practice_type";

    private int type;// 题目类型
    private String typeName;
    private int practiceCount;// 已练习总量
    private int bitPercent;// 压倒同年级百分比
    private int level;
    private int totalCount;

    /**
     * Leaves every field 0 or null for the setters to fill.
     */
    public PracticeType() {

    }

    /**
     * The five required keys use getInt and getString, so a missing or non-numeric value throws
     * JSONException; only "total" falls back to 0.
     */
    public PracticeType(JSONObject json) throws JSONException {
        setType(json.getInt(KEY_TYPE));
        setTypeName(json.getString(KEY_NAME));
        setPracticeCount(json.getInt(KEY_PRACTICE_COUNT));
        setBitPercent(json.getInt(KEY_BEAT_PERCENT));
        // The level is taken from the "star" key.
        setLevel(json.getInt(KEY_STAR));
        totalCount = json.optInt("total");
    }

    /** How many questions of this kind the bank holds. */
    public int getTotalCount() {
        return totalCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPracticeCount() {
        return practiceCount;
    }

    public void setPracticeCount(int practiceCount) {
        this.practiceCount = practiceCount;
    }

    public int getBitPercent() {
        return bitPercent;
    }

    public void setBitPercent(int bitPercent) {
        this.bitPercent = bitPercent;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Adding a name here without the matching entry in TYPE_NAME_DICT breaks the two-way lookup.
     */
    public static final HashMap<String, Integer> NAME_TYPE_DICT = new HashMap<String, Integer>();
    public static final int TYPE_READING = 100;
    public static final int TYPE_CLOZE = 101;
    public static final int TYPE_CHOICE = 102;
    public static final int TYPE_LISTEN = 103;
    static {
        NAME_TYPE_DICT.put("完形填空", TYPE_CLOZE);
        NAME_TYPE_DICT.put("阅读理解", TYPE_READING);
        NAME_TYPE_DICT.put("听力理解", TYPE_LISTEN);
        NAME_TYPE_DICT.put("单项选择", TYPE_CHOICE);
    }

    /**
     * The annotation silences the Android lint advice to use SparseArray for Integer keys.
     */
    @SuppressLint("UseSparseArrays")
    public static final HashMap<Integer, String> TYPE_NAME_DICT = new HashMap<Integer, String>();
    static {
        TYPE_NAME_DICT.put(TYPE_CLOZE, "完形填空");
        TYPE_NAME_DICT.put(TYPE_READING, "阅读理解");
        TYPE_NAME_DICT.put(TYPE_LISTEN, "听力理解");
        TYPE_NAME_DICT.put(TYPE_CHOICE, "单项选择");
    }
}
