/*
 * A single cloze blank: a single-choice question that is also a leaf in the question tree. Its
 * parent link starts as null and is filled in by setParentNode, which the factory calls while
 * walking the parent's children.
 */
package com.pelmetor.uda.model.question.impl;

import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.question.KnowledgePoint;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.model.question.render.impl.PracticeCommonChoiceRender;

import java.util.List;

import org.json.JSONObject;

public class QuestionClozeItem extends QuestionSingleChoice implements TreeNode, Answerable<Integer> {

    public static final String KEY_SEQ_ID = "seq_id";

    /**
     * Stored as Question but cast to TreeNode in getParentNode, so a non-null parent must
     * implement both types or that call throws ClassCastException.
     */
    private Question parent;

    public QuestionClozeItem() {
        super();
    }

    public QuestionClozeItem(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getSeqId() {
        return getInt(KEY_SEQ_ID);
    }

    public void setParent(Question parent) {
        this.parent = parent;
    }


    public Question getParent() {
        return parent;
    }

    @Override
    public List<KnowledgePoint> getKnowledgeList() {
        return super.getKnowledgeList();
    }

    @Override
    public TreeNode getParentNode() {
        return (TreeNode) parent;
    }

    @Override
    public List<TreeNode> getChildren() {
        // Returns null rather than an empty list to mark a leaf, so callers must check isLeaf or
        // null before iterating.
        return null;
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
