/*
 * Scroller that makes each scroll started through the five-argument startScroll last the set
 * duration, 500 ms unless setDuration changes it, whatever duration the caller passed.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Scroller whose scrolls all take the set duration (HackyViewPager's page changes). */
class FixedSpeedScroller extends Scroller {
	private int duration = 500;

	FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
