/*
 * On a load error, shows a toast, stops loading and swaps the failed page for a blank one.
 */
package com.pelmetor.uda.component.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pelmetor.uda.R;

public class ErrorWebViewClient extends WebViewClient {

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Toast.makeText(view.getContext(), R.string.http_error_content, Toast.LENGTH_SHORT).show();
		// Separate try blocks let the blank page still load if stopLoading throws.
		try {
			view.stopLoading();
		} catch (Exception e) {
		}
		try {
			view.loadUrl("about:blank");
		} catch (Exception e) {
		}
	}
}
