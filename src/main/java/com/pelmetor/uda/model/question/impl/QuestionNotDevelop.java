/*
 * Fallback model the factory builds for any positive kind it does not recognise; it has no
 * practice render, so generatePracticeRender returns null.
 */
package com.pelmetor.uda.model.question.impl;

import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionBase;
import com.pelmetor.uda.model.question.render.PracticeRender;

import org.json.JSONObject;

public class QuestionNotDevelop extends QuestionBase implements Question {

    public QuestionNotDevelop(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected PracticeRender generatePracticeRender() {
        return null;
    }
}
