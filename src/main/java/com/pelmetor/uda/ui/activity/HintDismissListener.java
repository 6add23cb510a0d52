/*
 * Dismiss listener that forwards the tour dialog's dismissal to the activity's onHintDismissed
 * hook.
 */
package com.pelmetor.uda.ui.activity;

import android.content.DialogInterface;

class HintDismissListener implements DialogInterface.OnDismissListener {

	final HintActivity activity;

	HintDismissListener(HintActivity hintactivity) {
		activity = hintactivity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.onHintDismissed();
	}
}
