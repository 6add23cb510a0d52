/*
 * On first use, sends the user to the introduction screen and closes the current activity.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.Preferences;
import com.pelmetor.uda.ui.activity.IntroductionActivity;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class FirstUseInterceptor implements ActivityInterceptor {
    @Override
    public boolean intercept(BaseActivity activity) {
        String key = Preferences.KEY_FIRST_USE;
        boolean firstuse = activity.getApp().getPreferences()
                .getBoolean(key, true);
        if (firstuse) {
            Intent intent = new Intent(activity, IntroductionActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        return firstuse;
    }
}
