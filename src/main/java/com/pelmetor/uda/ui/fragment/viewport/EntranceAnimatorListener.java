/*
 * Makes a view visible the moment its animation starts. A chip kept hidden during its start delay
 * therefore appears exactly when its scale-in begins.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Shows a subject chip when its delayed scale-in starts. */
class EntranceAnimatorListener extends AnimatorListenerAdapter {
    final PlanFragment fragment;
    final View view;

    EntranceAnimatorListener(PlanFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the start is handled, so the view stays visible after the animation ends.
        view.setVisibility(View.VISIBLE);
    }
}
