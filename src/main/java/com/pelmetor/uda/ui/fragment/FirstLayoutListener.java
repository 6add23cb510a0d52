/*
 * Watches layouts of a TipFragment's root view. On the first layout where shouldShowTip returns
 * true, it unregisters itself and shows the tip; otherwise it retries on later layouts.
 */
package com.pelmetor.uda.ui.fragment;

import android.view.ViewTreeObserver;

import com.pelmetor.uda.util.IntentUtils;

class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener  {


    final TipFragment fragment;

    FirstLayoutListener(TipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.shouldShowTip()) {
            IntentUtils.removeOnGlobalLayoutListener(fragment.rootView, this);
            fragment.showTip();
        }
    }

}
