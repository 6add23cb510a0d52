/*
 * Question model with no practice render, since generatePracticeRender returns null; the factory's
 * kind switch has no case for it.
 */
package com.pelmetor.uda.model.question.impl;

import com.pelmetor.uda.model.question.QuestionBase;
import com.pelmetor.uda.model.question.render.PracticeRender;

public class QuestionWriting extends QuestionBase {

    @Override
    protected PracticeRender generatePracticeRender() {
        return null;
    }
}
