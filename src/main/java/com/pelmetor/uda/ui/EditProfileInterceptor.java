/*
 * Keeps every activity except ProfileEditActivity closed until the user has a completed profile.
 * With no user or an unedited profile, it opens ProfileFirstEditActivity, finishes the current
 * activity and returns true to stop further handling.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.model.ucenter.AppUser;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileFirstEditActivity;

public class EditProfileInterceptor implements ActivityInterceptor {
	public static final String TAG = EditProfileInterceptor.class.getSimpleName();

	public EditProfileInterceptor() {
	}

	@Override
	public boolean intercept(BaseActivity activity) {
		boolean intercept = false;

		// This is an exact class comparison, so subclasses of ProfileEditActivity are not exempt.
		if (activity.getClass() != ProfileEditActivity.class) {
			// 必须在用户資料填写完整后才允许进入
			final AppUser user = activity.getApp().getUser_2();
			if (user == null || !user.isProfileEdited()) {
				// user not edited profile
				activity.startActivity(new Intent(activity,
						ProfileFirstEditActivity.class));
				activity.finish();

				intercept = true;
			}
		}

		return intercept;
	}

}
