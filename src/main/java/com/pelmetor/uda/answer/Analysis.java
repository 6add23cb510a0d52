/*
 * Reads a graded answer record from its JSON: id and seq_id, knowledge points, answer lists and
 * solutions, each parsed into model lists. Its analysis text comes from the parent class, or when
 * that is empty it is rebuilt from an "analysis" string array whose entries are parsed as JSON
 * objects.
 */
package com.pelmetor.uda.answer;

import android.text.TextUtils;

import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.question.KnowledgePoint;
import com.pelmetor.uda.question.model.QuestionSolution;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Analysis extends BaseQuestion {
    @Override
    public int getId() {
        return getInt("id");
    }

    public List getKnowledgePoints() {
        return jsonArrayToModelList("knowledges", KnowledgePoint.class);
    }


    public List getAnswers() {
        return jsonArrayToModelList("answers", TextAnswerList.class);
    }

    @Override
    public int getSeqId() {
        return getInt("seq_id");
    }

    @Override
    public String getAnalysis() {
        // Fallback example: super returns an empty value and "analysis" holds the two strings
        // {"k":1} and x; the second fails to parse, so the result is [{"k":1}].
        String s = super.getAnalysis();
        if (TextUtils.isEmpty(s)) {
            List answers = jsonArrayToStringList("analysis");
            if (answers != null && answers.size() != 0) {
                JSONArray array = new JSONArray();
                for (String i : (List<String>) answers) {
                    try {
                        array.put(new JSONObject(i));
                    } catch (JSONException e) {
                        // entries that are not valid JSON are skipped
                    }
                }
                s = array.toString();
            }
        }
        return s;
    }

    @Override
    public List getSolutions() {
        return jsonArrayToModelList("solutions", QuestionSolution.class);
    }
}
