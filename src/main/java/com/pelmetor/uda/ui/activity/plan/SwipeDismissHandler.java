/*
 * Passes swipe events on to the swipe-dismiss activity: starting a swipe hides input, opening
 * marks the window ready, and dismissing finishes the activity.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

import com.pelmetor.widget.SwipeDismissLayout;

class SwipeDismissHandler implements SwipeDismissLayout.OnSwipeListener {
    final SwipeDismissActivity activity;

    SwipeDismissHandler(SwipeDismissActivity swipeDismissActivity) {
        this.activity = swipeDismissActivity;
    }

    @Override
    public void onStartSwipe(View view) {
        this.activity.hideInput();
    }

    @Override
    public void onOpen(View view) {
        this.activity.onWindowReady();
    }

    /**
     * onDismissing runs before finishDismissed, and the transition override follows both with no
     * enter animation and the given exit animation.
     */
    @Override
    public void onDismiss(View view) {
        this.activity.onDismissing();
        this.activity.finishDismissed();
        this.activity.overridePendingTransition(0, 2130968581);
    }
}
