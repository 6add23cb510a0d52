/*
 * Hosts the SSP progress fragment. A new instance is added to the content view only on first
 * launch; after recreation the fragment manager restores it.
 */
package com.pelmetor.uda.ui.activity.ssp;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ssp.SspProgressFragment;

public class SSPProgressActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Fragment fragment = SspProgressFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
