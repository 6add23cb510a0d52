/*
 * Holds one practice record parsed from JSON: the target id, name, correct rate and question
 * count. AbilityReport builds one for each entry of its practice_record array.
 */
package com.pelmetor.uda.profile;

import org.json.JSONException;
import org.json.JSONObject;

public class PracticeRecord {

    private int targetId;

    private String name;

    private int correctRate;

    private int questionCount;

    /**
     * All four keys are required. A missing one throws JSONException, which propagates out of
     * AbilityReport's constructor.
     */
    public PracticeRecord(JSONObject jsonObj) throws JSONException {
        setTargetId(jsonObj.getInt("target_id"));
        setName(jsonObj.getString("name"));
        setCorrectRate(jsonObj.getInt("correct_rate"));
        setQuestionCount(jsonObj.getInt("question_count"));
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
