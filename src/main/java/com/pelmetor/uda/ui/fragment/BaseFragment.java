/*
 * Base for the app's fragments. Each subclass gives itself a name. Loading indicators, errors,
 * intents and runnables are forwarded to the hosting activity when that host is a BaseActivity;
 * otherwise nothing happens. Statistics registration follows the resume/pause cycle, registering
 * on resume and unregistering on pause, unless a subclass has turned it off with disableEvents.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.activity.BaseActivity;

public abstract class BaseFragment extends TipFragment {
    /**
     * Read in onResume and onPause. Once cleared it stays false, so subclasses call disableEvents
     * in onCreate, before the first onResume.
     */
    private boolean eventsEnabled = true;

    public abstract String getName();

    protected void startHostActivity(Intent intent) {
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            // The intent goes to the host's redirectToLogin, not to startActivity.
            hostActivity.redirectToLogin(intent);
        }
    }

    public void postToUi(Runnable runnable) {
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            hostActivity.getHandler().post(runnable);
        }
    }

    public void postToUiDelayed(Runnable runnable, int delay) {
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            hostActivity.getHandler().postDelayed(runnable, (long) delay);
        }
    }

    public void reportError(Exception e) {
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            hostActivity.handleError(e);
        }
    }

    protected void registerEvents() {
        getApp().getStatistics().register(getActivity(), this);
    }

    protected void unregisterEvents() {
        getApp().getStatistics().unregister(getActivity(), this);
    }

    protected void disableEvents() {
        this.eventsEnabled = false;
    }

    public BaseActivity getHostActivity() {
        // This is null when the fragment is detached, since getActivity then returns null. It is
        // also null when the host is another activity type. In both cases every forwarding helper
        // above silently does nothing.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public App getApp() {
        return App.getInstance();
    }

    public void showLoading() {
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            hostActivity.showLoading();
        }
    }

    public void hideLoading() {
        BaseActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            hostActivity.hideLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.eventsEnabled) {
            unregisterEvents();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.eventsEnabled) {
            registerEvents();
        }
    }
}
