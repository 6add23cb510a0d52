/*
 * Listener for the confirm dialog's Cancel button: cancelling the JsResult makes the page's
 * confirm() call return false.
 */
package com.pelmetor.uda.component.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	final DialogWebChromeClient owner;
	final JsResult result;

	JsConfirmCancelListener(DialogWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}

}
