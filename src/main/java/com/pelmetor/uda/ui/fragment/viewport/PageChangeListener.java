/*
 * Moves the fragment's viewportLayout in step with ViewPager scrolling. currentPage starts at
 * Integer.MIN_VALUE as unknown and is set from scrollX divided by the pager width on the first
 * callback. When the scroll moves past a page boundary the viewport is locked and currentPage is
 * moved; otherwise the viewport scrolls by the negative fractional offset from currentPage, and it
 * locks when exactly on a page. onPageSelected forwards the position to selectPage.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	PageChangeListener(PlanPagerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if (currentPage == Integer.MIN_VALUE)
		{
			// Integer division rounds toward zero; the pager width must be nonzero here or the
			// division throws.
			this.currentPage = fragment.viewPager.getScrollX() / fragment.viewPager.getWidth();
		}

		int pageScroll = fragment.viewPager.getScrollX();
		int scrollX =
			pageScroll - currentPage * fragment.viewPager.getWidth();
		float scrollPage = pageScroll / (float) fragment.viewPager.getWidth();
		int prevPage = (int) Math.floor(scrollPage);
		int nextPage = (int) Math.ceil(scrollPage);
		// Example with width 1000 and currentPage 1: scrollX 2100 gives a relative scroll of 1100
		// and prevPage 2, so the viewport locks and currentPage becomes 2; scrollX 1300 keeps
		// prevPage 1 and changes nothing.
		if (scrollX > 0 && prevPage != currentPage)
		{
			fragment.viewportLayout.lockViewport();
			currentPage = prevPage;
		}

		else if (scrollX < 0 && nextPage != currentPage)
		{
			fragment.viewportLayout.lockViewport();
			currentPage = nextPage;
		}

		// Continuing with width 1000: currentPage 1 and scrollX 1300 give an offset of 0.3, so the
		// viewport scrolls to -0.3, and scrollX 1000 gives 0, which locks it.
		float offset = pageScroll / (float) fragment.viewPager.getWidth() - currentPage;
		if (offset == 0)
		{
			fragment.viewportLayout.lockViewport();
		}
		else
		{
			fragment.viewportLayout.scrollViewportTo(-offset);
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		if (currentPage == Integer.MIN_VALUE)
		{
			this.currentPage = fragment.viewPager.getScrollX() / fragment.viewPager.getWidth();
		}
		fragment.selectPage(position);
	}

	final PlanPagerFragment fragment;

	int currentPage = Integer.MIN_VALUE;
}
