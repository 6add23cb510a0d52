/*
 * Owns a WebView built in onCreateView and configured with JavaScript, the app's bridge as
 * UdaNative, and clients that report through listener. The URL comes from arguments or saved state
 * in onCreate, may be replaced by setUrl, and loads in onActivityCreated. Lifecycle calls pause,
 * resume and tear down the WebView and, on older platforms, drive CookieSyncManager.
 */
package com.pelmetor.uda.component.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelmetor.uda.component.ComponentUtils;
import com.pelmetor.uda.ui.fragment.BaseFragment;

public class WebViewFragment extends BaseFragment {

	private String url;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	protected void configureWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		UdaJSBridge jsBridge = getApp().getJsBridge();
		// The bridge comes from the app, so its activity is reset to this fragment's activity
		// whenever a WebView is configured.
		jsBridge.setActivity(getActivity());
		webView.addJavascriptInterface(jsBridge, "UdaNative");
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		// createInstance here lets the later getInstance calls in onResume, onPause and
		// onPageFinished work on older platforms.
		if (!ComponentUtils.isModernCookieApi()) {
			CookieSyncManager.createInstance(getActivity());
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		if (!ComponentUtils.isModernCookieApi()) {
			cookieManager.removeExpiredCookie();
		}
	}
	
	@Override
	public String getName() {
		return "WebViewFragment";
	}
	
	WebViewListener listener;

	public void setListener(WebViewListener listener) {
		this.listener = listener;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void loadUrl(String url) {
		// Loads only when the WebView exists and the stored url field is non-empty; the URL passed
		// in is the one loaded.
		if (webView != null && !TextUtils.isEmpty(this.url)) {
			webView.loadUrl(url);
		}
	}

	public boolean canGoBack() {
		return webView == null ? false : webView.canGoBack();
	}

	public void goBack() {
		if (webView != null) {
			webView.goBack();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadUrl(url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disableEvents();
		// On first creation the URL comes from fragment arguments, which may be absent; on
		// recreation it is the page saved in onSaveInstanceState.
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				url = args.getString("url_to_load");
			}
		} else {
			url = savedInstanceState.getString("url_to_load");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		webView = new WebView(getActivity());
		configureWebView(webView);
		return webView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		setListener(null);
		// Nulling the field after destroy makes canGoBack return false and goBack and loadUrl do
		// nothing.
		if (webView != null) {
			webView.stopLoading();
			if (!ComponentUtils.isClearViewBroken()) {
				webView.clearView();
			}
			webView.removeAllViews();
			webView.clearHistory();
			if (!ComponentUtils.isFreeMemoryDeprecated()) {
				webView.freeMemory();
			}
			webView.destroy();
			webView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		if (!ComponentUtils.isModernCookieApi()) {
			CookieSyncManager.getInstance().stopSync();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
		if (!ComponentUtils.isModernCookieApi()) {
			CookieSyncManager.getInstance().startSync();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (webView != null) {
			// The live page URL is saved, so after following a link recreation reopens that page;
			// without a WebView the stored URL is kept.
			outState.putString("url_to_load", webView.getUrl());
		} else {
			outState.putString("url_to_load", url);
		}
	}

}
