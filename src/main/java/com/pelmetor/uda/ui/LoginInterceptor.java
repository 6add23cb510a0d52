/*
 * Sends a BaseActivity to LoginActivity when the access checker denies its simple class name,
 * finishing the activity and returning true. When access is granted, it returns false and leaves
 * the activity running.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;

public class LoginInterceptor implements ActivityInterceptor {
    @Override
    public boolean intercept(BaseActivity activity) {
        if(App.getInstance().getAccessChecker().hasAccess(activity.getClass().getSimpleName()))
            return false;

        Intent intent = new Intent(activity, LoginActivity.class);
        // The intent to resume after login is stored as a URI string under pending_intent. By
        // default it is the activity's own intent. For QuestionInitActivity it is MainActivity
        // instead, and for AskActivity nothing is stored.
        Intent pending = activity.getIntent();
        if(activity.getClass() == QuestionInitActivity.class)
            pending = new Intent(activity, MainActivity.class);

        if(activity.getClass() == AskActivity.class)
            pending = null;

        if(pending != null)
            intent.putExtra("pending_intent", pending.toUri(Intent.URI_INTENT_SCHEME));
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
