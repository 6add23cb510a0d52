/*
 * Feeds every touch on an introduction page into a GestureDetector.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class IntroTouchListener implements View.OnTouchListener {


    final IntroductionFragment fragment;
    final GestureDetector detector;

    IntroTouchListener(IntroductionFragment fragment, GestureDetector detector) {
        this.fragment = fragment;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        detector.onTouchEvent(motionEvent);
        // Returning true consumes the down event, which the view needs in order to keep receiving
        // the rest of the gesture.
        return true;
    }

}
