/*
 * Ends the introduction when the last page is swiped: it clears the first-use preference, starts
 * MainActivity and finishes the current activity.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelmetor.uda.Preferences;
import com.pelmetor.uda.ui.activity.MainActivity;

class SwipeToStartListener extends GestureDetector.SimpleOnGestureListener {


    final IntroductionFragment fragment;

    SwipeToStartListener(IntroductionFragment fragment) {
        this.fragment = fragment;
    }

    private void startMainActivity() {
        // A swipe reports many scrolls and may end in a fling: only the first one starts the app.
        if (fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.getApp().getPreferences()
                .setBoolean(Preferences.KEY_FIRST_USE, false);
        fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        fragment.getActivity().finish();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        boolean handled = false;
        // Any fling with positive horizontal velocity counts, whatever its vertical part.
        if (velocityX > 0) {
            startMainActivity();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean handled = false;
        // Only mainly horizontal scrolls with a positive distanceX count. For example, distanceX
        // 12 with distanceY 3 starts the app, while distanceX 3 with distanceY 12 does not.
        if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX > 0) {
            startMainActivity();
            handled = true;
        }
        return handled;
    }

}
