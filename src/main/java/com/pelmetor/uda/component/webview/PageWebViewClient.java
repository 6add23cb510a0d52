/*
 * Decides where each navigation goes: /token_authorize on a trusted host is reloaded with an
 * Authorization header, other trusted-host links load normally, and anything else opens in an
 * external app. It also reports zero progress at page start and flushes legacy cookies when a page
 * finishes.
 */
package com.pelmetor.uda.component.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.pelmetor.uda.component.ComponentUtils;
import com.pelmetor.uda.model.auth.AuthToken;
import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

class PageWebViewClient extends ErrorWebViewClient {

	final WebViewFragment fragment;

	PageWebViewClient(WebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// On older platforms cookies stay in memory until CookieSyncManager syncs, so each
		// finished page flushes them.
		if (!ComponentUtils.isModernCookieApi()) {
			CookieSyncManager.getInstance().sync();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (fragment.listener != null) {
			fragment.listener.onProgressChanged(view, 0);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		// The trusted-host check keeps the auth token header from going to any other site that
		// uses this path.
		if ("/token_authorize".equals(uri.getPath()) && UrlUtils.isTrustedHost(uri)) {
			try {
				AuthToken authToken = fragment.getApp().getAuthService().getToken();
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("Authorization", authToken.getAuthorization());
				view.loadUrl(url, extraHeaders);
			} catch (ApiResponseException e) {
				fragment.reportError(e);
			}
			// True cancels the bare navigation; only the header-bearing load proceeds, and on
			// token failure the error is reported instead.
			return true;
		} else if (UrlUtils.isTrustedHost(uri)) {
			return super.shouldOverrideUrlLoading(view, url);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				fragment.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no installed app can handle this link; stay on the current page
			}
			return true;
		}
	}

}
