/*
 * Summarises a graded practice set: counts, accuracy, time spent and the answer-card items split
 * into correct and wrong lists, alongside the raw JSON. fromJson fills the counts from server
 * keys, while the list setters overwrite them from list sizes and durations, so whichever runs
 * last decides the values. Accuracy decides getResultLevel.
 */
package com.pelmetor.uda.model.practice;

import com.pelmetor.uda.util.Utils;

import java.util.List;

import org.json.JSONObject;

public class PracticeResult {
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;

    private int correctCount;// 答对题目数量
    private int totalCount;// 题目总数
    private int correctPercent;// 正确率
    private int minute;// 总耗时（分钟）
    private int second;// 总耗时（秒）
    private List<AnswerCardItem> correctItemList;// 正确答卷列表
    private List<AnswerCardItem> wrongItemList;// 错误答卷列表
    private List<AnswerCardItem> itemList;// 全部答卷列表
    private JSONObject json;
    private List questions;

    /** The graded result the server returns for a submitted set; modes 5-9 carry a score. */
    public static PracticeResult fromJson(int mode, JSONObject json) {
        // Mode 0 builds a plain PracticeResult and every other mode a MockExamResult; both then
        // get the same three counts from the JSON.
        PracticeResult result = mode == 0 ? new PracticeResult(json) : new MockExamResult(json);
        result.json = json;
        result.setCorrectCount(json.optInt("correct_count"));
        result.setTotalCount(json.optInt("total_count"));
        result.setCorrectPercent(json.optInt("accuracy"));
        return result;
    }

    public String toJson() {
        return json.toString();
    }

    protected JSONObject getJson() {
        return json;
    }

    public int getAccuracy() {
        return getCorrectPercent();
    }

    public int getWrongCount() {
        // Read from the JSON on each call, independent of wrongItemList and setWrongItemList.
        return json.optInt("wrong_count");
    }

    public List getQuestions() {
        return questions;
    }

    public void setQuestions(List questions) {
        this.questions = questions;
    }

    public PracticeResult(JSONObject json) {
        // Only the json argument is kept, so every other field stays 0 or null until its setter runs.
        super();
        this.json = json;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getCorrectPercent() {
        return correctPercent;
    }

    public void setCorrectPercent(int correctPercent) {
        this.correctPercent = correctPercent;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public List<AnswerCardItem> getCorrectItemList() {
        return correctItemList;
    }

    public void setCorrectItemList(List<AnswerCardItem> correctItemList) {
        this.correctItemList = correctItemList;
        // Replaces any correctCount taken from the JSON with the list size, or 0 for null.
        setCorrectCount(null == correctItemList ? 0 : correctItemList.size());
    }

    public List<AnswerCardItem> getWrongItemList() {
        return wrongItemList;
    }

    public void setWrongItemList(List<AnswerCardItem> wrongItemList) {
        this.wrongItemList = wrongItemList;
    }

    public List<AnswerCardItem> getItemList() {
        return itemList;
    }

    /**
     * Boundaries are inclusive: 40 gives LEVEL_LOW, 41 through 70 give LEVEL_MIDDLE, and 71 and
     * above give LEVEL_HIGH.
     */
    public int getResultLevel() {
        return correctPercent <= 40 ? LEVEL_LOW : (correctPercent <= 70 ? LEVEL_MIDDLE
                : LEVEL_HIGH);
    }

    public void setItemList(List<AnswerCardItem> itemList) {
        this.itemList = itemList;
        setTotalCount(null == itemList ? 0 : itemList.size());
        // A null list sets totalCount to 0 but leaves minute and second at their previous values.
        if (null != itemList) {
            // Each item's milliseconds go through Utils.ms2s before summing; a total of 135
            // seconds becomes second 15 and minute 2.
            int second = 0;
            for (AnswerCardItem item : itemList) {
                second += Utils.ms2s(item.getDuration());
            }
            setSecond(second % 60);
            setMinute((second - getSecond()) / 60);
        }
    }

}
