package com.pelmetor.uda.component.practice;

import android.support.v4.app.FragmentActivity;

/** A mock exam, special topic, lesson piece or monthly test: run and submitted as a brush practice. */
public class MockExamPractice extends BrushPractice {
    public MockExamPractice(FragmentActivity activity, int mode, int practiceType, int subject, String title) {
        super(activity, mode, practiceType, subject, title);
    }
}
