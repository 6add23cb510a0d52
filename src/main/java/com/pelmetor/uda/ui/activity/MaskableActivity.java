package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelmetor.uda.App;
import com.pelmetor.uda.util.IntentUtils;

/**
 * Shows a mask the first time each activity class is opened.
 */
public class MaskableActivity extends FragmentActivity {

	static final String TAG = MaskableActivity.class.getSimpleName();

	private View mRoot;
	/**
	 * Stays registered across layouts until isTargetInflated() returns true.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			if (isTargetInflated()) {
				IntentUtils.removeOnGlobalLayoutListener(mRoot, this);
				mask();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// mask
		String key = getClass().getSimpleName();
		boolean firstView = App.Instance().getPreferences()
				.getBoolean(key, true);
		if (firstView) {
			mRoot = getWindow().getDecorView();
			mRoot.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
		}
	}

	/**
	 * Callback to check if target view is ready(inflated). Subclass override
	 * this to do customized check.
	 * 
	 * @return
	 */
	protected boolean isTargetInflated() {
		return true;
	}

	/**
	 * Describe mask target with an int array, which has 7n elements, each of
	 * seven elements describe:
	 * <ol>
	 * <li>x coordinate of target
	 * <li>y coordinate of target
	 * <li>width of target(0 indicates use the whole drawable)
	 * <li>height of target(0 indicates use the whole drawable)
	 * <li>drawable of target(-1 indicates no predefined drawable)
	 * <li>gravity of description drawable(include Gravity, e.g. Gravity.Bottom |
	 * Gravity.Right)
	 * <li>id of description drawable
	 * 
	 * @return
	 */
	protected int[] getMasks() {
		// null means no mask. The flag then stays true, and the check repeats on every onCreate.
		return null;
	}

	/**
	 * Mask works on, get masks from {@link #getMasks()}, pass values to
	 * {@link MaskActivity}. Only mask once, and this is identified by
	 * activity's simple name together with {@link App}'s shared preferences.
	 * Mask won't work the second time.
	 */
	protected void mask() {
		final int[] m = getMasks();
		if (m != null) {
			// only once
			String key = getClass().getSimpleName();
			// The flag is cleared before MaskActivity starts, so the mask is not shown again.
			App.Instance().getPreferences().setBoolean(key, false);

			Intent intent = new Intent(this, MaskActivity.class);
			intent.putExtra(MaskActivity.ARG_MASKS, m);
			startActivity(intent);
		}
	}
}
