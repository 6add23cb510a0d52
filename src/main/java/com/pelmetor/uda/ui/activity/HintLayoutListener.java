/*
 * Layout listener that waits until shouldShowHint returns true and then detaches itself before
 * calling showHint. While shouldShowHint returns false it stays attached and checks again on every
 * layout pass.
 */
package com.pelmetor.uda.ui.activity;

import android.view.ViewTreeObserver;

import com.pelmetor.uda.util.IntentUtils;

class HintLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HintActivity activity;

	HintLayoutListener(HintActivity hintactivity) {
		activity = hintactivity;
	}

	@Override
	public void onGlobalLayout() {
		if(activity.shouldShowHint()) {
			IntentUtils.removeOnGlobalLayoutListener(activity.decorView, this);
			activity.showHint();
		}
	}
}
