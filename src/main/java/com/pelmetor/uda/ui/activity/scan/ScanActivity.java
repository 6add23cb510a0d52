/*
 * Shows the scan screen. A first launch passes the intent's data URI to a new ScanFragment and
 * adds it to the content view under ScanFragment.TAG. On recreation the restored fragment is used
 * instead.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.ScanFragment;

public class ScanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// This is null when the intent carries no data.
			Uri clipImageUri = getIntent().getData();
			Fragment fragment = ScanFragment.newInstance(clipImageUri);
			android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(android.R.id.content, fragment, ScanFragment.TAG);
			ft.commit();
		}
	}

}
