/*
 * Shared base for the app's screens. On creation, and on each new intent, it runs the interceptors
 * named in the activity's manifest meta-data and passes the result to the onBundleHandled or
 * onIntentHandled hook. It also keeps a weakly held Handler for delayed tasks and one reusable
 * loading dialog. Once enableListening has been called, it registers with the app's statistics on
 * resume and unregisters on pause.
 */
package com.pelmetor.uda.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.ActivityInterceptor;
import com.pelmetor.uda.ui.TipDialog;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends HintActivity {
	private boolean listening;
	private WeakReference handlerRef;
	private TipDialog loadingDialog;

	public void redirectToLogin(Intent intent) {
		// The incoming intent travels to LoginActivity as a URI string under "pending_intent";
		// with a null intent the login screen starts without that extra.
		Intent loginIntent = new Intent(this, LoginActivity.class);
		if (intent != null)
			loginIntent.putExtra("pending_intent", intent.toUri(1));

		startActivity(loginIntent);
	}

	protected void onIntentHandled(Intent intent, boolean result) {}

	protected void onBundleHandled(Bundle bundle, boolean result) {}

	public void postDelayedTask(Runnable runnable, int duration) {
		Handler handler = getHandler();
		if (handler != null)
			handler.postDelayed(runnable, duration);
	}

	public void showLoadingDialog(String tips) {
		// Built once and reused; it is not cancelable, so it stays up until hideLoading or
		// onDestroy closes it.
		if (loadingDialog == null) {
			loadingDialog = new TipDialog(this);
			loadingDialog.setCancelable(false);
		}

		if (!loadingDialog.isShowing())
			loadingDialog.show();

		// A null or empty tips leaves the dialog's current message, which is what showLoading
		// relies on by passing "".
		if (!TextUtils.isEmpty(tips))
			loadingDialog.setMessage(tips);
	}

	/**
	 * Has an effect only if called before onResume, and nothing resets it.
	 */
	protected void enableListening() {
		listening = true;
	}

	protected void register() {
		getApp().getStatistics().register(this, this);
	}

	public void handleError(Exception e) {
		getApp().handleError(this, e);
	}

	protected void unregister() {
		getApp().getStatistics().unregister(this, this);
	}

	public synchronized Handler getHandler() {
		// Synchronized so two callers that find the reference empty don't each build a
		// replacement.
		if (handlerRef == null || handlerRef.get() == null)
			handlerRef = new WeakReference(createHandler());

		return (Handler) handlerRef.get();
	}

	protected Handler createHandler() {
		return getApp().getHandler();
	}

	public App getApp() {
		return (App) getApplication();
	}

	// Interceptor names come from the activity's "interceptor" meta-data, comma separated.
	public boolean checkInterceptors() {
		ComponentName componentName = null;
		String interceptorList = null;
		String[] names;

		componentName = this.getComponentName();
		try {
			PackageManager pm = this.getPackageManager();
			ActivityInfo activityInfo = pm
					.getActivityInfo(componentName, PackageManager.GET_META_DATA);
			Bundle bundle = activityInfo.metaData;
			if (bundle != null) {
				interceptorList = bundle.getString("interceptor");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}

		// A missing meta-data entry or an unknown component leaves the list null, so the result is
		// false. For example, "a, b" yields "a" and "b" after trimming, and the first interceptor
		// whose intercept returns true stops the loop.
		if (!TextUtils.isEmpty(interceptorList)) {
			names = interceptorList.split("[,]");
			for (String name : names) {
				name = (name == null)?null: name.trim();
				ActivityInterceptor interceptor = getApp().getInterceptor(name);
				if (interceptor != null && interceptor.intercept(this)) {
					return true;
				}
			}
		}
		return false;
	}

	public void showLoading() {
		showLoadingDialog("");
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// HintActivity.onCreate has already run through super, so the hint listener is attached
		// before any interceptor runs.
		handlerRef = new WeakReference(createHandler());

		boolean intercepted = checkInterceptors();
		onBundleHandled(savedInstanceState, intercepted);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would keep returning the old intent to the interceptors and
		// hooks.
		setIntent(intent);

		boolean intercepted = checkInterceptors();
		onIntentHandled(intent, intercepted);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (listening)
			unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listening)
			register();
	}
}
