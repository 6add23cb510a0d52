/*
 * Holds one row of an answer card: which question or sub-item it is, the user's answer summary,
 * its status code and time spent, plus indices that place it under a parent question. Status codes
 * come from Answerable, and the two predicates read them so callers need not compare codes
 * themselves. Instances are mutable beans filled through setters, and PracticeResult sums their
 * durations into minutes and seconds.
 */
package com.pelmetor.uda.model.practice;

import com.pelmetor.uda.model.question.Answerable;

/**
 * 答题卡中的item对象
 */
public class AnswerCardItem {
    private int seqNum;// 顺序号
    private int questionKind;// 题目类型
    private int questionId;
    private int itemId;// 题目或小题ID
    private CharSequence userAnswerAbstract;// 用户答案摘要（文本形式）
    private int status;// 状态
    private int pIndex = -1;// 母题在parent list中的索引，如果为-1，则与本item等级相同
    private int cIndex = -1;// 子小题在本item list中的索引
    private int duration;// 作答时间

    public int getSeqNum() {
        return seqNum;
    }

    public void setSeqNum(int seqNum) {
        this.seqNum = seqNum;
    }

    public CharSequence getUserAnswerAbstract() {
        return userAnswerAbstract;
    }

    public void setUserAnswerAbstract(CharSequence userAnswerAbstract) {
        this.userAnswerAbstract = userAnswerAbstract;
    }

    public int getQuestionKind() {
        return questionKind;
    }

    public void setQuestionKind(int questionKind) {
        this.questionKind = questionKind;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True for STATUS_FINISH (2), STATUS_CORRECT (3) and STATUS_WRONG (4), because those codes sit
     * above STATUS_NEW and STATUS_VIEWED; reordering the constants would change this.
     */
    public boolean isFinished() {
        return status >= Answerable.STATUS_FINISH;
    }

    /**
     * Unlike isFinished, only code 3 counts, so an item that is finished but not judged is not
     * correct.
     */
    public boolean isCorrect() {
        return status == Answerable.STATUS_CORRECT;
    }

    public int getpIndex() {
        return pIndex;
    }

    public void setpIndex(int pIndex) {
        this.pIndex = pIndex;
    }

    public int getcIndex() {
        return cIndex;
    }

    public void setcIndex(int cIndex) {
        this.cIndex = cIndex;
    }

    /**以毫秒计*/
    public int getDuration() {
        return duration;
    }

    /**以毫秒计*/
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // pIndex, cIndex and duration are left out of this text.
        return "AnswerCardItem [seqNum=" + seqNum + ", questionKind="
                + questionKind + ", questionId=" + questionId + ", itemId="
                + itemId + ", userAnswerAbstract=" + userAnswerAbstract
                + ", status=" + status + ", isFinished()=" + isFinished()
                + ", isCorrect()=" + isCorrect() + "]";
    }

}
