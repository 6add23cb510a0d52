/*
 * Single-choice question over Option models parsed from "options". The integer "answer" field
 * serves as both the correct answer and getChildCount, while the user's choice is stored as a
 * one-element bracketed string and shown by finding the option whose sequence number matches it.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.App;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Branching;
import com.pelmetor.uda.question.Option;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.AnswerAnalysisView2;
import com.pelmetor.uda.ui.question.MultiSelectView;

import java.util.List;

import org.json.JSONObject;

public class BaseQuestion extends com.pelmetor.uda.question.BaseQuestion implements Answerable, Branching {


    public BaseQuestion() {
    }

    public BaseQuestion(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public Object getCorrectAnswer() {
        // Goes through getAnswerValueInt to getChildCount, so the value is the JSON "answer"
        // integer.
        return this.getAnswerValueInt();
    }

    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerItemBase pagerOptionItem = null;
        // Modes 0 and 5 to 9 get a MultiSelectView, 100001 to 100003 an AnswerAnalysisView2; other
        // modes return null.
        switch (session.getMode()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                pagerOptionItem = new MultiSelectView();
                break;
            case 100001:
            case 100002:
            case 100003:
                pagerOptionItem = new AnswerAnalysisView2();
                break;
        }
        return pagerOptionItem;
    }



    public void setAnswer(Integer answer) {
        // Example: 3 is stored as "[3]"; a null Integer becomes "[null]".
        super.setUserAnswers("[" + answer + "]");

    }

    @Override
    public void setValue(Object answerValue) {
        // Any value that is not an Integer throws ClassCastException here.
        Integer answer = (Integer) answerValue;
        setAnswer(answer);
    }

    @Override
    public List getOptions() {
        return jsonArrayToModelList("options", Option.class);
    }

    @Override
    public List getChildren() {
        return getOptions();
    }

    @Override
    public int getChildCount() {
        return getInt("answer");
    }

    @Override
    public CharSequence getDisplayText() {
        // Returns null when there is no user answer, no options, or no option with a matching
        // sequence number; a match is rendered through the app's rich text engine.
        Integer answerValue = getUserAnswer();
        if (answerValue == null) {
            return null;
        }
        int answer = answerValue;
        List options = getOptions();
        if (options == null || options.size() <= 0) {
            return null;
        }
        // show the text of the option whose sequence number matches the user's answer
        for (Object option : options) {
            Option o = (Option) option;
            if (o.getSeq() == answer) {
                return App.getInstance().getRichTextEngine().renderString(o.getText());
            }
        }
        return null;
    }


    public Integer getAnswerValueInt() {
        return getChildCount();
    }
}
