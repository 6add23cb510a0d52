/*
 * Question group whose children are the entries of its "questions" array, shown in a PagerTextItem
 * in each listed mode.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.PagerTextItem;

import java.util.List;

import org.json.JSONObject;

public class QuestionGroup extends com.pelmetor.uda.question.ParentQuestion {
    private List questions;


    public QuestionGroup(JSONObject jsonObject) {
        super(jsonObject);
        questions = jsonArrayToModelList("questions", OrderedChoice.class);
    }

    @Override
    public List getChildren() {
        // Parses the array as Question on each call; the OrderedChoice list built in the
        // constructor is not what this returns.
        return jsonArrayToModelList("questions", Question.class);
    }

    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerTextItem pagerTextItem = null;
        // Modes outside 0, 5 to 9 and 100001 to 100003 return null.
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
                pagerTextItem = new PagerTextItem();
                break;
        }
        return pagerTextItem;
    }
}
