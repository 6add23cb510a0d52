/*
 * Routes clicks from the result screen's close, restart, review and share buttons to the matching
 * PracticeFragment action; a click from a view with any other id does nothing.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.View;

import com.pelmetor.uda.R;

class PracticeClickListener implements View.OnClickListener {
    final PracticeFragment owner;

    PracticeClickListener(PracticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prax_result_close:
                owner.finishActivity();
                break;
            case R.id.prax_result_restart:
                owner.restartPractice();
                break;
            case R.id.prax_result_review:
                // The review button opens the review screen with the fixed path "/min" rather than
                // a single question's path.
                owner.openReview("/min");
                break;
            case R.id.prax_result_share:
                owner.share();
                break;
        }
    }
}
