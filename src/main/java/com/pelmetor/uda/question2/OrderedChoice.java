/*
 * Leaf choice question holding a reference to its parent question; it has no children, is
 * selectable and reads its sequence id from "seq_id".
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.model.Container;

import java.util.List;

public class OrderedChoice extends BaseQuestion implements Container {
    private com.pelmetor.uda.question.Question question;


    @Override
    public List getKnowledges() {
        return super.getKnowledges();
    }

    @Override
    public List getChildren() {
        return null;
    }

    @Override
    public void setParent(Container parent) {
        // Throws ClassCastException if the parent is not a question.Question.
        question = (com.pelmetor.uda.question.Question) parent;
    }

    @Override
    public Container getParent() {
        return (Container) question;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getSeqId() {
        return getInt("seq_id");
    }
}
