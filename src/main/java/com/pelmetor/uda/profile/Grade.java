/*
 * Wraps a grade JSON object and derives the school stage from the grade id. The id can sit under
 * "grade" or "id" depending on the source JSON, and the getter and setter both check "grade"
 * first. The Stage is computed on first request and cached on the instance.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class Grade extends JsonModel {

    private Stage stage;

    public Grade() {
    }

    public Grade(JSONObject json) {
        load(json);
    }

    public static Grade parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        return new Grade(json);
    }

    /**
     * "grade" wins over "id" when both keys exist.
     */
    public int getGradeId() {
        return has("grade") ? getInt("grade") : getInt("id");
    }

    /**
     * Writes back to whichever key the JSON already uses, so getGradeId reads the new value. For a
     * fresh object it uses "grade".
     */
    public void setGradeId(int gradeId) {
        if (has("grade")) {
            put("grade", gradeId);
        } else if (has("id")) {
            put("id", gradeId);
        } else {
            put("grade", gradeId);
        }
    }

    public String getName() {
        return getString("name");
    }

    public void setExam(int exam) {
        put("exam", exam);
    }

    public int getExam() {
        return getInt("exam");
    }

    // Maps the grade id to its stage id; unmatched grades get 0
    public Stage getStage() {
        // The stage is cached after the first call, so a later setGradeId does not change it. For
        // example, grade 3 maps to stage 2 and grade 7 to stage 6, while grade 10 falls through to
        // 0.
        if (stage == null) {
            stage = new Stage();
            int stageId = 0;
            switch (getGradeId()) {
                case 1:
                    stageId = 1;
                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 11:
                case 12:
                case 13:
                    stageId = 2;
                    break;

                case 6:
                case 7:
                case 8:
                case 9:
                    stageId = 6;
                    break;
            }
            stage.setId(stageId);
        }
        return stage;
    }

}
