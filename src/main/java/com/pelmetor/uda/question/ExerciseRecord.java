/*
 * Wraps one practice record. The target question's id and kind come from target_id and
 * target_kind. The record time is parsed with a current-time fallback, and the per-question
 * details are built once and cached.
 */
package com.pelmetor.uda.question;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ExerciseRecord extends BaseQuestion implements Question {

    private List detailQuestions;

    public ExerciseRecord(JSONObject pJson) {
        this.load(pJson);
    }

    public static ExerciseRecord fromJson(JSONObject pJson) {
        if (pJson != null) {
            return new ExerciseRecord(pJson);
        } else {
            return null;
        }
    }

    @Override
    public int getId() {
        // Replaces the question id with target_id, so getTargetId and getKey inherited from
        // BaseQuestion also yield target_id.
        return getInt("target_id");
    }

    @Override
    public String getAbstract() {
        return getString("abstract");
    }

    @Override
    public int getKind() {
        return getInt("target_kind");
    }

    //默认是当前时间
    public Date getRecordTime() {
        Date lDate;
        if (this.getString("record_time") == null) {
            lDate = new Date();
        } else {
            SimpleDateFormat lSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The 'T' separator is swapped for a space so values shaped like
                // yyyy-MM-ddTHH:mm:ss match the pattern; unparseable text yields the current time.
                lDate = lSimpleDateFormat.parse(this.getString("record_time").replace('T', ' '));
            } catch (ParseException lE) {
                lDate = new Date();
            }
        }
        return lDate;
    }

    //本次答题记录
    public List getDetailQuestions() {
        if (detailQuestions == null) {
            detailQuestions = this.jsonArrayToModelList("detail_questions", DetailQuestion.class);
        }
        return detailQuestions;
    }
}
