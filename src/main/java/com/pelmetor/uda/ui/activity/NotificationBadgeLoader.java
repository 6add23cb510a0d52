/*
 * Background task that decides whether MainActivity shows its notification badge. A true value
 * cached in the user data is used as is. Otherwise the account API is asked, and its answer is
 * stored under "has_new_notifications" before being returned.
 */
package com.pelmetor.uda.ui.activity;

import android.view.View;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

class NotificationBadgeLoader extends BackgroundTask {

	final MainActivity activity;

	NotificationBadgeLoader(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void showBadge(Boolean show) {
		if(show) {
			activity.findViewById(2131361883).setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE, so the badge keeps its space in the layout.
			activity.findViewById(2131361883).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onSuccess(Object obj) {
		showBadge((Boolean)obj);
	}

	@Override
	public Object doInBackground() throws ApiException2, NetworkException {
		return fetchBadgeState();
	}

	public Boolean fetchBadgeState() throws ApiException2, NetworkException {
		boolean show;

		show = activity.getApp().getUserInfoStore().getUserData().hasNewNotifications();
		if(!show) {
			show = activity.getApp().getAccountApi().hasNewNotifications();
			activity.getApp().getUserInfoStore().putUserData("has_new_notifications", Boolean.valueOf(show));
		}
		return show;
	}
}
