/*
 * Selectable leaf answer with no children, a parent kept as question.Question, and a sequence id
 * read from "seq_id".
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.model.Container;

import java.util.List;

public class SequencedAnswer extends BaseQuestion implements Container {
    private com.pelmetor.uda.question.Question question;

    public SequencedAnswer() {

    }


    @Override
    public List getChildren() {
        return null;
    }


    @Override
    public void setParent(Container parent) {
        // A parent that is not a question.Question throws ClassCastException.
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
