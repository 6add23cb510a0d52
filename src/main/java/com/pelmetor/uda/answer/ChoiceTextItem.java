/*
 * Selectable answer item backed by a question's JSON that stands alone as a leaf: it reports no
 * children and no parent and drops any parent it is given. Answers are stored as the value's
 * string form, marking is read back through getMarkResult, and the stem text is shown only once a
 * mark result exists.
 */
package com.pelmetor.uda.answer;

import android.text.TextUtils;

import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.ReviewQuestionView;
import com.pelmetor.uda.ui.question.SubQuestionGroupView;

import java.util.List;

import org.json.JSONObject;

public class ChoiceTextItem extends com.pelmetor.uda.question.BaseQuestion implements com.pelmetor.uda.question.Answerable, Markable, com.pelmetor.uda.model.Container {

    public ChoiceTextItem(JSONObject o) {
        super(o);
    }


    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerItemBase pagerTextItem = null;
        // Modes 0 and 5 to 9 get a ReviewQuestionView, 100001 to 100003 a SubQuestionGroupView;
        // any other mode returns null.
        switch (session.getMode()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                pagerTextItem = new ReviewQuestionView();
                break;
            case 100001:
            case 100002:
            case 100003:
                pagerTextItem = new SubQuestionGroupView();
                break;
        }
        return pagerTextItem;
    }



    @Override
    public List getChildren() {
        return null;
    }

    @Override
    public void setParent(com.pelmetor.uda.model.Container parent) {

    }

    @Override
    public void setValue(Object answerValue) {
        // Because of toString, a null answer throws NullPointerException, and an Integer 2 is
        // stored as "2".
        String answer = answerValue.toString();
        super.setUserAnswers(answer);
    }

    @Override
    public com.pelmetor.uda.model.Container getParent() {
        return null;
    }

    @Override
    public boolean isCorrect() {
        String result = getMarkResult();
        // A missing or empty mark result counts as not correct; only the exact string "2" counts
        // as correct.
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        return result.equals("2");
    }


    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public CharSequence getDisplayText() {
        String s = getMarkResult();
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return this.getStemText();
    }

}
