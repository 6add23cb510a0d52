/*
 * Hosts FortuneFragment under tag MyFortuneFragment. It is added only when not restarting and
 * without saved state; otherwise the screen keeps whatever fragment the manager restored.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.FortuneFragment;

public class MyWealthActivity extends BaseActivity {

	@Override
	protected void onBundleHandled(Bundle savedInstanceState, boolean restarting) {
		super.onBundleHandled(savedInstanceState, restarting);
		if (!restarting) {
			if (savedInstanceState == null) {
				Fragment myWealth = FortuneFragment.newInstance();
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, myWealth, "MyFortuneFragment")
						.commit();
			}
		}
	}

}
