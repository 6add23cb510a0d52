package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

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
        // The first-use flag is cleared before leaving, so the introduction is not shown again on
        // the next launch.
        fragment.getApp().getPreferences()
                .setBoolean("app.firstuse", false);
        fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class));
        fragment.getActivity().finish();
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v1, float v2) {

        boolean handled = false;
        // Only a fling with positive horizontal velocity starts the app.
        if (v1 > 0) {
            startMainActivity();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v1, float v2) {
        boolean handled = false;
        // Only a mostly horizontal scroll with positive distanceX starts the app; mostly vertical
        // drags are ignored.
        if (Math.abs(v1) > Math.abs(v2) && v1 > 0) {
            startMainActivity();
            handled = true;
        }
        return handled;
    }

}
