/*
 * Common question contract that combines identity, sharing, answering and item roles; BaseQuestion
 * implements every method declared here over the question's JSON fields.
 */
package com.pelmetor.uda.question;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.model.Item;
import com.pelmetor.uda.model.Shareable;
import com.pelmetor.uda.model.practice.AnswerItem;

import java.util.List;

public interface Question extends Identifiable, Shareable, AnswerItem, Item {

    int getId();

    String getAbstract();

    int getKind();

    void setSeqId(int seqId);

    int getSeqId();

    public String getKindName();

    public int getQuestionId();

    public void setQuestionId(int questionId);

    String getShareUrl();

    String getInstruction();

    String getStemText();

    List getOrigins();

    Fragment getFragment();

    /**
     * BaseQuestion returns its backing JSON, including the underscore-prefixed client fields.
     */
    String toJsonString();
}
