/*
 * Wraps the JSON shown on the analysis and subject-overview screens. The constructor copies
 * capability, rank and per-kind PracticeType entries into fields, while the answered, correct and
 * wrong counts, the review and the radar axes are read from the kept JSONObject on each call. The
 * no-argument constructor leaves an empty object, so those readers return 0, false, null or an
 * empty list, and toJSONString returns null.
 */
package com.pelmetor.uda.model.practice;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习信息，在数据分析、科目总览界面显示
 */
public class PracticeInfo {

    public static final String KEY_CAPABILITY = "capability";
    public static final String KEY_RANK = "rank";
    public static final String KEY_CAPABILITIES = "capabilities";

    private int capability;// 总能力值
    private int rank;// 全年级排名百分比
    private List<PracticeType> typeList;
    private String json;
    private JSONObject data = new JSONObject();

    public PracticeInfo() {

    }

    /**
     * PracticeType reads its keys with getInt and getString, so one capability entry missing a key
     * throws JSONException out of this constructor and no PracticeInfo is built.
     */
    public PracticeInfo(JSONObject json) throws JSONException {
        this.json = json.toString();
        this.data = json;
        setCapability(json.optInt(KEY_CAPABILITY));
        setRank(json.optInt(KEY_RANK));
        JSONArray jsonArray = json.optJSONArray(KEY_CAPABILITIES);
        // Without a non-empty "capabilities" array, typeList stays null rather than empty.
        if (null != jsonArray && jsonArray.length() > 0) {

            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                addPracticeType(new PracticeType(jsonArray.optJSONObject(i)));
            }
        }
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public List<PracticeType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<PracticeType> typeList) {
        this.typeList = typeList;
    }

    /**
     * Creates the list on the first add, so an add after setTypeList(null) starts a fresh list.
     */
    public void addPracticeType(PracticeType practiceType) {
        if (null == typeList) {
            typeList = new LinkedList<PracticeType>();
        }
        typeList.add(practiceType);
    }

    public int getAnsweredCount() {
        return data.optInt("answered_count");
    }

    public int getCorrectCount() {
        return data.optInt("correct_count");
    }

    public int getWrongCount() {
        return data.optInt("wrong_count");
    }

    public boolean hasReview() {
        return data.optJSONObject("review") != null;
    }

    /** The wrong-question review offered on the practice home, or null when there is none. */
    public PracticeReview getReviewItem() {
        // A new PracticeReview is built on every call from the "review" object.
        return hasReview() ? new PracticeReview(data.optJSONObject("review")) : null;
    }

    /** The radar axes as Pair(name, value), in the order the server sends them. */
    public List getAxisLabels() {
        List<Pair<String, Integer>> labels = new ArrayList<Pair<String, Integer>>();
        JSONArray radar = data.optJSONArray("radar");
        // A missing "radar" array ends the loop at once and yields an empty list.
        for (int i = 0; radar != null && i < radar.length(); i++) {
            JSONObject axis = radar.optJSONObject(i);
            labels.add(Pair.create(axis.optString("name"), axis.optInt("value")));
        }
        return labels;
    }

    public String toJSONString() {
        return null == json ? null : json.toString();
    }

}
