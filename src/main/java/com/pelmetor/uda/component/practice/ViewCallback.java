package com.pelmetor.uda.component.practice;

import com.pelmetor.uda.model.practice.AnswerItem;
import com.pelmetor.uda.storage.ResultCallback;

/** Writes a page's answer onto a question: the shown one, then the stored copy (onResult). */
public interface ViewCallback extends ResultCallback {
    void onReset();

    void apply(Object target);

    default void setAnswerItem(AnswerItem item) {
    }

    default void onResult(Object result) {
        apply(result);
    }

    default void onComplete() {
    }
}
