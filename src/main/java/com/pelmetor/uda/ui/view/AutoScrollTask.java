package com.pelmetor.uda.ui.view;

/** Advances the pager one page and schedules itself again after the pager's interval. */
class AutoScrollTask implements Runnable {
	final HackyViewPager pager;

	AutoScrollTask(HackyViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		pager.isScheduled = false;
		if (pager.isAutoScrolling) {
			pager.scrollToNext();
			pager.isScheduled = true;
			pager.postDelayed(this, pager.interval);
		}
	}
}
