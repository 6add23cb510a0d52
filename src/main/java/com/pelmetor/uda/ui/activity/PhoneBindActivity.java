/*
 * Shows the phone-binding fragment as this activity's whole content.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;

import com.pelmetor.uda.ui.fragment.PhoneBindFragment;

public class PhoneBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation adds the fragment, because a recreated activity gets it back
        // from saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PhoneBindFragment(), "PhoneBindFragment").commit();
        }
    }
}
