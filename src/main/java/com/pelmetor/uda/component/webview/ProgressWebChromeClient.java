/*
 * Keeps the JS dialogs from DialogWebChromeClient and forwards load progress and page titles to
 * the fragment's listener, skipping them while none is set.
 */
package com.pelmetor.uda.component.webview;

import android.webkit.WebView;

class ProgressWebChromeClient extends DialogWebChromeClient {

	final WebViewFragment fragment;
	
	ProgressWebChromeClient(WebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (fragment.listener != null) {
			fragment.listener.onProgressChanged(view, newProgress);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (fragment.listener != null) {
			fragment.listener.onReceivedTitle(view, title);
		}
	}
	
}
