/*
 * Clears the new-notification flag when the user opens the message center. In the background it
 * resets the stored AccountInfo flag and tells the server. Afterwards it hides the badge on the
 * UCenter home view if that view still exists.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.profile.AccountInfo;

class ClearBadgeTask extends BackgroundTask {

    final UCenterHomeFragment fragment;

    ClearBadgeTask(UCenterHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return clearNewFlag();
    }

    public Void clearNewFlag() throws ApiException2, NetworkException {
        AccountInfo info = fragment.getApp().getUserInfoStore().getUserData();
        // Nothing is written or sent when the stored flag is already false, so repeated visits
        // cost no request.
        if (info.hasNewNotifications()){
            info.setHasNewNotifications(false);
            fragment.getApp().getUserInfoStore().setUserData(info);
            fragment.getApp().getAccountApi().clearNewNotifications();
        }

        return null;
    }

    @Override
    public void onSuccess(Object o) {
        onBadgeCleared((Void)o);
    }

    public void onBadgeCleared(Void v){
        // getView() is null once the fragment's view is gone, and the badge update is then
        // skipped.
        if (fragment.getView() != null){
            fragment.getView().findViewById(R.id.new_message_badge).setVisibility(View.INVISIBLE);
        }
    }

}
