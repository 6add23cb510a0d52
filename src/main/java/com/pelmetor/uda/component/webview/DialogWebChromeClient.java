/*
 * Replaces the page's JavaScript alert and confirm prompts with native AlertDialogs whose buttons
 * pass the user's choice back through listeners holding the JsResult.
 */
package com.pelmetor.uda.component.webview;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DialogWebChromeClient extends WebChromeClient {
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		// Not cancelable, so the dialog closes only through its button, which completes the
		// JsResult.
		builder.setTitle(android.R.string.dialog_alert_title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result))
				.setCancelable(false).create().show();
		// True tells WebView the prompt is handled here, so the page waits until a listener
		// completes the result.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		// OK confirms and Cancel cancels the JsResult, so the page's confirm() returns true or
		// false.
		builder.setTitle(android.R.string.dialog_alert_title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result))
				.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result))
				.setCancelable(false).create().show();
		return true;
	}

}
