/*
 * Extends ViewPager with an optional swipe lock, a configurable page-change duration and timed
 * auto-advance. Construction swaps in a FixedSpeedScroller by reflection and reads the swipe flag,
 * scroll duration and auto-scroll interval from XML. startAutoScroll posts an AutoScrollTask after
 * the interval, and scrollToNext moves one page forward and wraps to the first page after the
 * last. Detaching from the window removes a pending task.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.pelmetor.uda.R;

import java.lang.reflect.Field;

public class HackyViewPager extends ViewPager {

	/**
	 * Swiping is off by default, so the pager ignores drags unless XML or setEnableScroll turns it
	 * on.
	 */
	private boolean scrollEnabled = false;
	boolean isAutoScrolling = false;
	boolean isScheduled = false;

	private int scrollDuration = 500;
	/**
	 * Delay in milliseconds before the next auto-advance; startAutoScrollDelayed overwrites it.
	 */
	int interval = 2000;

	private FixedSpeedScroller scroller;
	private Runnable autoScrollTask = new AutoScrollTask(this);

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public HackyViewPager(Context context) {
		super(context);
		readAttributes(null);
	}

	private void readAttributes(AttributeSet attrs) {
		// Runs before the attributes are read so setAnimDuration below has a scroller to
		// configure.
		replaceScroller();
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.HackyViewPager);
			scrollEnabled = a.getBoolean(0, false);
			scrollDuration = a.getInt(1, scrollDuration);
			interval = a.getInt(2, interval);
			setAnimDuration(scrollDuration);
			a.recycle();
		}
	}

	final void scrollToNext() {
		int curr = getCurrentItem();
		// With 3 pages, page 2 goes back to 0 and any other page moves up by one.
		if (curr == getAdapter().getCount() - 1) {
			curr = 0;
		} else {
			++curr;
		}
		setCurrentItem(curr);
	}
	
	public void startAutoScroll() {
		startAutoScrollDelayed(interval);
	}
	
	public void startAutoScrollDelayed(int intervalDelayed) {
		// With fewer than two pages there is nothing to cycle, so no task is posted.
		if (getAdapter().getCount() < 2) {
			return;
		}
		isAutoScrolling = true;
		isScheduled = true;
		// The given delay becomes the stored interval, so later startAutoScroll calls reuse it.
		interval = intervalDelayed;
		postDelayed(autoScrollTask, interval);
	}

	// Swaps ViewPager's private scroller for one with a configurable duration
	void replaceScroller() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);

			Field interpolator = ViewPager.class
					.getDeclaredField("sInterpolator");
			interpolator.setAccessible(true);

			// The interpolator field is static, so it is read with a null receiver.
			scroller = new FixedSpeedScroller(getContext(),
					(Interpolator) interpolator.get(null));

			field.set(this, scroller);

		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (isAutoScrolling) {
			removeCallbacks(autoScrollTask);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// On a pager that can take focus in touch mode but lacks it, the first touch only requests
		// focus and is intercepted.
		if (isFocusableInTouchMode() && isInTouchMode() && !hasFocus()) {
			requestFocus();
			return true;
		}

		// With swiping off, touches pass through to the pages, so banner taps still reach their
		// click listeners.
		return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scrollEnabled ? super.onTouchEvent(ev) : false;
	}

	public void setAnimDuration(int duration) {
		scroller.setDuration(duration);
	}

    public void setEnableScroll(boolean enabled) {
        scrollEnabled = enabled;
    }
}
