/*
 * Sends the user to SplashActivity and finishes the current activity whenever the app is not yet
 * initialised, returning true then to stop further handling and false otherwise.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;

public class SplashInitInterceptor implements ActivityInterceptor {
	public static final String TAG = SplashInitInterceptor.class.getSimpleName();

	public SplashInitInterceptor() {
	}

	@Override
	public boolean intercept(BaseActivity activity) {
		boolean terminate = true;

		boolean inited = activity.getApp().isInited();
		if (!inited) {
			// app没有初始化，进入SplashActivity
			activity.startActivity(new Intent(activity, SplashActivity.class));
			activity.finish();
		} else {
			terminate = false;
		}

		return terminate;
	}

}
