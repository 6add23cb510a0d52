/*
 * Runs area and school selection. The first launch shows AreaSelectFragment with argument 0.
 * Fragments added later through onFragmentAdded go onto the back stack, so back returns to the
 * previous step. A change to the school field submits the profile, and saveProfile just closes the
 * screen.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.fragment.ucenter.AreaSelectFragment;

public class AreaSchoolSelectActivity extends ProfileEditBaseActivity {

	@Override
	public void saveProfile() {
		finish();
	}

	@Override
	public void onFragmentAdded(Fragment fragment, String tag) {
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(null).commit();
	}

	@Override
	public void onFieldChanged(String field) {
		if ("school".equals(field)) {
			submitProfile();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableListening();
		if (savedInstanceState == null) {
			Fragment fragment = AreaSelectFragment.newInstance(0);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, AreaSelectFragment.TAG).commit();
		}
	}

}
