/*
 * Selectable leaf question whose options parse as OptionItem and whose stem text is the
 * "question_text" field. The parent is kept as a question.Question and returned cast back to
 * Container.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.PagerSelectionItem;
import com.pelmetor.uda.ui.question.FillBlankView;

import java.util.List;

public class Question extends BaseQuestion implements Container {
    private com.pelmetor.uda.question.Question question;

    @Override
    public PagerItemBase createViewer(PracticeSession session) {
        PagerItemBase pagerSelectionItem = null;
        // Modes 0 and 5 to 9 get a PagerSelectionItem, 100001 to 100003 a FillBlankView; other
        // modes return null.
        switch (session.getMode()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                pagerSelectionItem = new PagerSelectionItem();
                break;
            case 100001:
            case 100002:
            case 100003:
                pagerSelectionItem = new FillBlankView();
                break;
        }
        return pagerSelectionItem;
    }

    @Override
    public List getChildren() {
        return null;
    }

    @Override
    public void setParent(Container parent) {
        // A parent that is not a question.Question throws ClassCastException here, and getParent's
        // cast throws if it is not also a Container.
        question = (com.pelmetor.uda.question.Question) parent;
    }

    @Override
    public Container getParent() {
        return (Container) question;
    }

    @Override
    public List getOptions() {
        return jsonArrayToModelList("options", OptionItem.class);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    public String getQuestionText() {
        return getString("question_text");
    }

    @Override
    public String getStemText() {
        return getQuestionText();
    }
}
