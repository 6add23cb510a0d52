/*
 * Declares the contract for a question shown in practice: identity, kind, difficulty, stem,
 * instruction, analysis and origins, plus the fragments and PracticeRender that display it. The
 * KEY constants name the JSON fields that implementations read, and the filter modes select all,
 * wrong or right items for getPracticeFragment and getAnswerableCount. setFocusItem and
 * getFocusItemId record which item to show.
 */
package com.pelmetor.uda.model.question;

import com.pelmetor.uda.question.KnowledgePoint;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.model.question.render.PracticeRender;

import java.util.List;

public interface Question {
    public static final String TAG = "Question";

    public static final String KEY_ID = "id";
    public static final String KEY_ABSTRACT = "abstract";
    public static final String KEY_STEM = "stem";
    public static final String KEY_ANSWER = "answer";
    public static final String KEY_INSTRUCTION = "instruction";
    public static final String KEY_KIND = "kind";
    public static final String KEY_DIFFICULTY = "difficulty";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_ANALYSIS = "analysis";
    public static final String KEY_ORIGINS = "origins";
    public static final String KEY_IS_COLLECTED = "has_collected";
    public static final String KEY_PREVIEW_URL = "preview_url";
    public static final String KEY_KIND_NAME = "kind_name";
    public static final String KEY_FILTERED_COUNT = "filtered_count";
    /**
     * The focus item is stored under "question_id", not under KEY_ID.
     */
    public static final String KEY_FOCUS_ITEM_ID = "question_id";

    // 听力类
    public static final int KIND_LISTEN_SHORT_PASSAGE = 1025;
    public static final int KIND_LISTEN_SHORT_TALK = 1012;
    public static final int KIND_LISTEN_LONG_TALK = 1014;

    public static final int KIND_READING = 1020;
    public static final int KIND_CLOZE = 1047;
    public static final int KIND_SINGLECHOICE = 1017;

    /**
     * Passed as the filterMode argument of getPracticeFragment and getAnswerableCount.
     */
    public static final int FILTER_MODE_VIEW_ALL = 0;
    public static final int FILTER_MODE_VIEW_WRONG = 1;
    public static final int FILTER_MODE_VIEW_RIGHT = 2;

    Fragment getFragment();

    Fragment getPracticeFragment(int position, int filterMode);

    PracticeRender getPracticeRender();

    /**
     * 题目接口：获取id
     */
    public int getId();

    /**
     * 题目接口：获取文字版题面
     */
    public CharSequence getAbstract();
    
    public int getKind();
    
    public String getKindName();

    /**
     * 生成文字版题面
     */
    void generateAbstract(int maxLen);

    public int getSequesnceNum();

    public void setSequenceNum(int seq);

    public int getWrongCount();

    public List<String> getOriginList();

    public boolean isCollected();

    public String toJSONString();

    public int getDifficulty();

    public float getDifficultyDisplayValue();

    public int getAnswerableCount(int filterMode);

    public List<KnowledgePoint> getKnowledgeList();

    /**
     * 获取题干
     */
    public String getStem();

    public String getInstruction();

    public String getAnalysis();

    public String getPreviewUrl();

    /**
     * Returns a Question, so a composite question can hand back one of its own items by id through
     * the same interface.
     */
    public Question findItemById(int id);
    
    public List<KnowledgePoint> getReferenceKnowledgeList();
    
    public void setFocusItem(int itemId);
    
    public int getFocusItemId();
}
