/*
 * Click handler that finishes MainActivity and then starts SplashActivity from it; finish only
 * marks the activity to close, so the startActivity call that follows still runs.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.view.View;

class ExitToSplashListener implements android.view.View.OnClickListener {
	final MainActivity activity;

	ExitToSplashListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		Intent i = new Intent(activity, SplashActivity.class);
		activity.startActivity(i);
	}
}
