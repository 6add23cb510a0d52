/*
 * Shows the registration fragment as this activity's whole content.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;

import com.pelmetor.uda.ui.fragment.RegisterFragment;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation so that the restored fragment is not joined by a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, RegisterFragment.newInstance(), "RegisterFragment").commit();
        }
    }
}
