/*
 * Check applied to a BaseActivity. LoginInterceptor returns true after redirecting to login and
 * finishing the activity. SplashRedirectInterceptor always returns false.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.ui.activity.BaseActivity;

public interface ActivityInterceptor {
    boolean intercept(BaseActivity target);
}
