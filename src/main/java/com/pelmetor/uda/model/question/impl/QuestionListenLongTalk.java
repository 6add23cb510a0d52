/*
 * Long-talk listening question whose child items come from the "questions" array, each parsed as a
 * QuestionListenItem whenever getChildItems is called.
 */
package com.pelmetor.uda.model.question.impl;

import com.pelmetor.uda.model.question.QuestionListen;

import java.util.List;

import org.json.JSONObject;

public class QuestionListenLongTalk extends QuestionListen {

    public QuestionListenLongTalk() {
        super();
    }

    public QuestionListenLongTalk(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected List<QuestionListenItem> getChildItems() {
        return jsonArrayToModelList("questions", QuestionListenItem.class);
    }

}
