/*
 * Question that owns sub-questions. It is not selectable, so DefaultQuestionFactory walks its
 * children and stores their count here.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.model.Container;

import org.json.JSONObject;

public abstract class ParentQuestion extends BaseQuestion implements Container {

    public ParentQuestion() {
        super();
    }

    public ParentQuestion(JSONObject pJson) {
        super(pJson);
    }

    /**
     * The parent link is ignored, so getParent stays null and a ParentQuestion acts as a tree
     * root.
     */
    @Override
    public void setParent(Container parent) {
    }

    @Override
    public Container getParent() {
        return null;
    }

    public void setChildCount(int count) {
        put("_orig_children_count", count);
    }

    public int getOrigChildrenCount() {
        return this.getInt("_orig_children_count");
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
