/*
 * Contract for an item that records a user's submission: sequence number, answer array, time spent
 * and correctness. Its defaults give the practice store content text, an item id and an answer
 * value.
 */
package com.pelmetor.uda.question;

import org.json.JSONArray;

public interface Answerable {

    boolean isCorrect();

    //<int> 用户提交时的序列号
    void setSeqNum(int sequenceNum);

    int getSeqNum();

    //<Integer> 用户提交时的答案记录
    JSONArray getUserAnswers();

    void setValue(Object value);

    //<int> 用户提交答案时所用的时间
    void setUserAnswerDuration(int seconds);

    int getUserAnswerDuration();

    CharSequence getDisplayText();

    // The practice store numbers and lists answerable items with these.
    default void setIndex(int index) {
        setSeqNum(index);
    }

    default CharSequence getContent() {
        // Questions show their stem text; any other answerable item falls back to its display
        // text.
        return this instanceof Question ? ((Question) this).getStemText() : getDisplayText();
    }

    default int getItemId() {
        return this instanceof com.pelmetor.uda.model.Item ? ((com.pelmetor.uda.model.Item) this).getTargetId() : 0;
    }

    default Object getAnswer() {
        return isCorrect();
    }

    default boolean isMultiple() {
        return false;
    }
}
