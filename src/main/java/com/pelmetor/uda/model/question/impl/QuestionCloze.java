/*
 * Models a cloze question built from a JSON object. The constructor parses the "questions" array
 * once into QuestionClozeItem children, and getChildren exposes them as tree nodes so the factory
 * can link each item back to this parent. The introduction is read on demand. The display fragment
 * receives this object, while the practice fragment is built only from the exam id and mode.
 */
package com.pelmetor.uda.model.question.impl;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.model.TreeNode;
import com.pelmetor.uda.model.question.QuestionParent;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.model.question.render.impl.PracticeClozeRender;
import com.pelmetor.uda.ui.fragment.practice.PracticeWithChildFragment;
import com.pelmetor.uda.ui.fragment.question.ClozeFragment;

import java.util.List;

import org.json.JSONObject;

public class QuestionCloze extends QuestionParent {

    public static final String KEY_INTRODUCTION = "introduction";
    public static final String KEY_QUESTIONS = "questions";

    private List<QuestionClozeItem> itemList;

    public QuestionCloze(JSONObject jsonObject) {
        super(jsonObject);
        // Parsed once here, so getClozeItemList and getChildren hand out the same list instance on
        // every call, and that is the list whose items receive their parent link.
        itemList = jsonArrayToModelList(KEY_QUESTIONS, QuestionClozeItem.class);
    }

    public String getIntroduction() {
        return getString(KEY_INTRODUCTION);
    }

    public List<QuestionClozeItem> getClozeItemList() {
        return itemList;
    }

    @Override
    public Fragment getFragment() {
        return ClozeFragment.newInstance(this);
    }

    @Override
    public List<? extends TreeNode> getChildren() {
        return getClozeItemList();
    }

    @Override
    protected PracticeRender generatePracticeRender() {
        return new PracticeClozeRender();
    }


    @Override
    public Fragment getPracticeFragment(int examId, int mode) {
        return PracticeWithChildFragment.newInstance(examId, mode);
    }

}
