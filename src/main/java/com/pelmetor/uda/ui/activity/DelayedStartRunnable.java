/*
 * Runnable that calls goNext(false, targetClass) on the SplashActivity it holds, so it can be
 * posted to a Handler to continue the splash flow later.
 */
package com.pelmetor.uda.ui.activity;

class DelayedStartRunnable implements Runnable {
	final SplashActivity activity;
	final Class targetClass;

	DelayedStartRunnable(SplashActivity splashActivity, Class targetClass) {
		activity = splashActivity;
		this.targetClass = targetClass;
	}

	@Override
	public void run() {
		activity.goNext(false, targetClass);
	}
}
