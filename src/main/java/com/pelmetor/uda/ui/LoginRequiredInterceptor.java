/*
 * When the app has no user profile, sends the user to the login screen, finishes the current
 * activity and returns true; otherwise it returns false.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class LoginRequiredInterceptor implements ActivityInterceptor {
    @Override
    public boolean intercept(BaseActivity activity) {
        if (activity.getApp().getUserProfile() == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
            return true;
        }
        return false;
    }
}
