/*
 * Non-selectable text answer item that stands alone as a leaf: no children, no parent, and
 * setParent ignores its argument. The user's answer is stored as the value's string form, and
 * after marking the display text becomes the correct or wrong label from the app's string
 * resources.
 */
package com.pelmetor.uda.answer;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.AnalysisQuestionView;
import com.pelmetor.uda.ui.question.ReviewQuestionView;

import java.util.List;

import org.json.JSONObject;

public class TextItem extends com.pelmetor.uda.question.BaseQuestion implements Answerable, Markable, com.pelmetor.uda.model.Container {

    public TextItem() {
        super();
    }

    public TextItem(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public String getMarkResult() {
        return super.getMarkResult();
    }

    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerItemBase pagerTextItem = null;
        // Modes 0 and 5 to 9 get a ReviewQuestionView, 100001 to 100003 an AnalysisQuestionView;
        // other modes return null.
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
                pagerTextItem = new AnalysisQuestionView();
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
        // Unmarked items, with a null or empty result, are never correct; only the exact string
        // "2" passes.
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        return result.equals("2");
    }


    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public CharSequence getDisplayText() {
        String result = getMarkResult();

        // Example: result "2" gives the correct_answer string, "1" or any other non-empty value
        // gives wrong_answer, and an empty result gives null so nothing is shown.
        if (!TextUtils.isEmpty(result)) {
            return result.equals("2") ? App.getInstance().getString(R.string.correct_answer) : App.getInstance().getString(R.string.wrong_answer);
        }
        return null;
    }
}
