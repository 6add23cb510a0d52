/*
 * Copies a non-empty "intenter" route code from the launching intent into preferences so that a
 * later IntentRouteInterceptor can use it. It never stops the activity and always returns false.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class IntentExtraStoreInterceptor implements ActivityInterceptor {

    @Override
    public boolean intercept(BaseActivity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            String routeCode = intent.getStringExtra("intenter");
            if (!TextUtils.isEmpty(routeCode)) {
                App.getInstance().getPreferences().setString("intenter", routeCode);
            }
        }
        return false;
    }

}
