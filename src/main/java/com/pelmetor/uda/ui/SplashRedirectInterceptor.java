/*
 * When the activity's intent has the boolean extra need_splash set to true, starts SplashActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and finishes the activity. It returns false either way, so it never
 * reports an interception, even after finishing.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;

public class SplashRedirectInterceptor implements ActivityInterceptor {
    @Override
    public boolean intercept(BaseActivity activity) {
        if(activity.getIntent().getBooleanExtra("need_splash", false)){
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
        return false;
    }
}
