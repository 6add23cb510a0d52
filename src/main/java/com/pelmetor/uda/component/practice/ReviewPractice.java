/*
 * Presents the review of a finished practice with the default review layout and no practice type.
 */
package com.pelmetor.uda.component.practice;

import android.support.v4.app.FragmentActivity;

/** Review of a finished practice, untimed. */
public class ReviewPractice extends PracticePresenter {
    public ReviewPractice(FragmentActivity activity, int mode, int subject, String title) {
        super(activity, mode, -1, subject, title);
    }
}
