/*
 * Section of questions parsed once, in the constructor, as SequencedAnswer models; getChildren
 * returns that same list, and each listed mode gets a PagerOptionItem.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.PagerOptionItem;

import java.util.List;

import org.json.JSONObject;

public class Section extends com.pelmetor.uda.question.ParentQuestion {
    private List questions;


    public Section(JSONObject jsonObject) {
        super(jsonObject);
        // Done here so getChildren needs no lazy check; calling parseQuestions later parses again
        // and does not update this field.
        questions = parseQuestions();
    }

    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerOptionItem pagerOptionItem = null;
        // Modes outside those listed return null.
        switch (session.getMode()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 100001:
            case 100002:
            case 100003:
                pagerOptionItem = new PagerOptionItem();
                break;
        }
        return pagerOptionItem;
    }

    @Override
    public List getChildren() {
        return questions;
    }

    public List parseQuestions() {
        return jsonArrayToModelList("questions", SequencedAnswer.class);
    }

}
