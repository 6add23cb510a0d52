/*
 * Copies a non-empty "_path" extra from the launching intent into preferences, where
 * DispatcherInterceptor reads it back; it never stops the chain.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.pelmetor.uda.ui.activity.BaseActivity;

public class DispatcherPrepareInterceptor implements ActivityInterceptor {
	public static final String TAG = DispatcherPrepareInterceptor.class.getSimpleName();

	@Override
	public boolean intercept(BaseActivity activity) {
		boolean terminate = false;

		Intent intent = activity.getIntent();
		if (intent != null) {
			final String pathInfo = intent.getStringExtra("_path");
			if (!TextUtils.isEmpty(pathInfo)) {
				activity.getApp().getPreferences().setString("_path", pathInfo);
			}

		}

		return terminate;
	}

}
