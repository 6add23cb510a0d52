/*
 * Fires the callback after a drag that starts and ends on the last page. Dragging there arms a
 * flag, scrolling toward another page clears it, and settling to idle on the last page with the
 * flag still set calls the callback.
 */
package com.pelmetor.uda.util;

import android.support.v4.view.ViewPager;

import java.util.concurrent.Callable;

/**
 * Calls the callback when the user drags beyond the last page of the pager.
 */
public class LastPageListener implements ViewPager.OnPageChangeListener {
	ViewPager pager;
	private boolean atLastPage = false;
	Callable callback;

	public LastPageListener(ViewPager pager, Callable callback) {
		this.pager = pager;
		this.callback = callback;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// A scroll position that differs from the current item means the drag is moving toward the
		// previous page.
		if (pager.getCurrentItem() != position)
			atLastPage = false;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int index = pager.getCurrentItem();
		if (pager == null || pager.getAdapter() == null)
			return;
		int count = pager.getAdapter().getCount();

		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			if (atLastPage && (index == count - 1)) {
				try {
					callback.call();
				} catch (Exception e) {
					// callback failures are ignored
				}
			}
			atLastPage = false;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			atLastPage = false;
			if (index == count - 1) {
				atLastPage = true;
			}
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
	}
}
