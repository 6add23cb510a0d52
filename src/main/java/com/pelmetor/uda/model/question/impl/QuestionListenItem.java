/*
 * A single listening sub-question that is a leaf in the question tree; its parent is set by
 * setParentNode during factory linking. Unlike the base single choice, it parses its options as
 * QuestionListenOption from the "options" array, anew on each getOptionList call, and practice
 * uses the common choice render.
 */
package com.pelmetor.uda.model.question.impl;

import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionListenOption;
import com.pelmetor.uda.model.question.QuestionOption;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.model.question.render.impl.PracticeCommonChoiceRender;

import java.util.List;

import org.json.JSONObject;

public class QuestionListenItem extends QuestionSingleChoice implements TreeNode {

    public static final String KEY_SEQ_ID = "seq_id";
    public static final String KEY_QUESTION_TEXT = "question_text";

    /**
     * Holds the owning question; it stays null until setParentNode runs and is cast to TreeNode by
     * getParentNode.
     */
    private Question parent;

    public QuestionListenItem() {
    }

    public QuestionListenItem(JSONObject jsonObject) {
        super(jsonObject);
    }

    public String getQuestionText() {
        return getString(KEY_QUESTION_TEXT);
    }


    @Override
    public List<? extends QuestionOption> getOptionList() {
        return jsonArrayToModelList("options", QuestionListenOption.class);
    }

    @Override
    public List<? extends TreeNode> getChildren() {
        // Null rather than an empty list marks the leaf, so callers check isLeaf before reading
        // children.
        return null;
    }

    @Override
    public TreeNode getParentNode() {
        return (TreeNode) parent;
    }

    @Override
    public boolean isRoot() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public void setParentNode(TreeNode node) {
        parent = (Question) node;
    }

    @Override
    protected PracticeRender generatePracticeRender() {
        return new PracticeCommonChoiceRender();
    }

}
