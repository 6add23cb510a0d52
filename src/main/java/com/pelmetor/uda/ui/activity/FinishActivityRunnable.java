/*
 * Runnable that finishes the UCoinAnimateActivity it holds, for posting to a Handler.
 */
package com.pelmetor.uda.ui.activity;

class FinishActivityRunnable implements Runnable {
	final UCoinAnimateActivity activity;

	FinishActivityRunnable(UCoinAnimateActivity animateActivity) {
		activity = animateActivity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
