/*
 * Click handler for the exit-confirmation dialog that finishes the given adaptive learning
 * activity.
 */
package com.pelmetor.uda.ui.activity.al;

import android.view.View;

/* package */class FinishOnClickListener implements android.view.View.OnClickListener {

    final AdaptiveLearningActivity activity;

    FinishOnClickListener(AdaptiveLearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
