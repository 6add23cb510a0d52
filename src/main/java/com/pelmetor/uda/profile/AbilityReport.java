/*
 * Builds a read-only ability summary from one JSON object: three integer scores, a radar list and
 * a list of practice records. Everything is parsed once in the constructor, and the getters hand
 * back the same lists it filled. The radar holds Pair<String, Integer> entries and the records
 * hold PracticeRecord objects, both in raw List types.
 */
package com.pelmetor.uda.profile;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbilityReport {

    private int ability;

    private int totalQuestionCount;

    private List radar;

    private int correctRate;

    private List practiceRecords;

    /**
     * The three scalar fields use optInt, so a missing key gives 0. Both lists are always created,
     * so the getters never return null even when the arrays are absent.
     */
    public AbilityReport(JSONObject jsonObj) throws JSONException {
        setAbility(jsonObj.optInt("ability"));
        setTotalQuestionCount(jsonObj.optInt("total_question_count"));
        setCorrectRate(jsonObj.optInt("correct_rate"));

        JSONArray jsonRadar = jsonObj.optJSONArray("radar");
        radar = new ArrayList();
        if (jsonRadar != null) {
            for (int i = 0, sz = jsonRadar.length(); i < sz; i++) {
                JSONObject practice = jsonRadar.optJSONObject(i);
                String name = practice.optString("name");
                int value = practice.optInt("value");
                // Each radar entry becomes a (name, value) pair in array order; a missing value
                // reads as 0.
                radar.add(new Pair<String, Integer>(name, value));
            }
        }

        practiceRecords = new ArrayList();
        JSONArray jsonRecord = jsonObj.optJSONArray("practice_record");

        if (jsonRecord != null) {
            for (int i = 0, size = jsonRecord.length(); i < size; i++) {
                // PracticeRecord reads its fields with getInt/getString, so one incomplete record
                // makes this constructor throw JSONException.
                practiceRecords.add(new PracticeRecord(jsonRecord.optJSONObject(i)));
            }
        }

    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;
    }

    public List getRadar() {
        return radar;
    }

    public List getPracticeRecords() {
        return practiceRecords;
    }

}
