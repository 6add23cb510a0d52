/*
 * Decides whether the UCenter home screen shows the new-message badge. In the background it
 * accepts a stored true flag as is and only asks the server when the stored flag is false. On the
 * UI side the badge is made visible or invisible according to the result, provided the fragment
 * still has a view.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;

class NotificationBadgeTask extends BackgroundTask {

    final UCenterHomeFragment fragment;

    NotificationBadgeTask(UCenterHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return checkNewNotifications();
    }

    public Boolean checkNewNotifications() throws ApiException2, NetworkException {
        boolean hasNew = fragment.getApp().getUserInfoStore().getUserData().hasNewNotifications();
        if (!hasNew) {
            hasNew = fragment.getApp().getAccountApi().hasNewNotifications();
            // The server's answer is written back to the user store under the
            // has_new_notifications key.
            fragment.getApp().getUserInfoStore().putUserData("has_new_notifications", Boolean.valueOf(hasNew));
        }

        return hasNew;
    }

    @Override
    public void onSuccess(Object o) {
        showBadge((Boolean) o);
    }

    public void showBadge(Boolean show) {
        View v = fragment.getView();
        if (v != null){
            if (show){
                v.findViewById(R.id.new_message_badge).setVisibility(View.VISIBLE);
            }else{
                v.findViewById(R.id.new_message_badge).setVisibility(View.INVISIBLE);
            }
        }
    }
}
