package com.pelmetor.uda.component.practice;

import android.support.v4.app.FragmentActivity;

/** Review of past answers (wrong, correct or all), untimed. */
public class HistoryReviewPractice extends PracticePresenter {
    public HistoryReviewPractice(FragmentActivity activity, int mode, int practiceType, int subject, String title) {
        super(activity, mode, practiceType, subject, title);
    }
}
