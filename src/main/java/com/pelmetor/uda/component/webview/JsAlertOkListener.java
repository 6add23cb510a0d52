/*
 * Listener for the alert dialog's OK button: confirming the JsResult lets the page's alert() call
 * return.
 */
package com.pelmetor.uda.component.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {

	final DialogWebChromeClient owner;
	final JsResult result;

	JsAlertOkListener(DialogWebChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}

}
