/*
 * Shows a tour dialog once for each activity class. onCreate reads a preference keyed by the
 * class's simple name, defaulting to true, and if it is set attaches a HintLayoutListener to the
 * decor view. That listener calls showHint, which clears the preference, shows a TourDialog of
 * getHintIds, and routes its dismissal to onHintDismissed.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.TourDialog;

public abstract class HintActivity extends FragmentActivity {

	View decorView;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new HintLayoutListener(this);

	protected boolean shouldShowHint() {
		return true;
	}

	protected int[] getHintIds() {
		return null;
	}

	protected void showHint() {
		int ids[] = getHintIds();
		// With null ids the preference stays true, so the check repeats the next time the activity
		// is created.
		if(ids != null) {
			String name = getClass().getSimpleName();
			App.getInstance().getPreferences().setBoolean(name, false);
			TourDialog dialog = new TourDialog(this, ids);
			dialog.setOnDismissListener(new HintDismissListener(this));
			dialog.show();
		}
	}

	protected void onHintDismissed() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getClass().getSimpleName();
		boolean hint = App.getInstance().getPreferences().getBoolean(name, true);
		if(hint) {
			decorView = getWindow().getDecorView();
			ViewTreeObserver observer = decorView.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(layoutListener);
		}
	}
}
