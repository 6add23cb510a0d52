/*
 * Starts the screens named by a route code. The code comes from the intent's "intenter" extra or,
 * if that is missing, from the copy saved in preferences. It always returns false, so the current
 * activity carries on.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.notification.PushTarget;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.util.IntentUtils;

public class IntentRouteInterceptor implements ActivityInterceptor {
    @Override
    public boolean intercept(BaseActivity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            String routeCode = intent.getStringExtra("intenter");
            if (routeCode == null) {
                routeCode = App.getInstance().getPreferences().getString("intenter");
            }
            if (routeCode != null) {
                // 用完后就删掉
                App.getInstance().getPreferences().setString("intenter", null);
                PushTarget routeTarget = PushTarget.parse(routeCode);
                Intent[] intents = routeTarget == null ? null : routeTarget.getIntents(activity);
                // Nothing starts when the code does not parse or gives no intents.
                if (intents != null && intents.length > 0) {
                    IntentUtils.startActivities(activity, intents);
                }
            }
        }
        return false;
    }
}
