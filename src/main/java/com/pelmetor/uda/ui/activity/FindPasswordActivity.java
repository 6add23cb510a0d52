/*
 * Shows the password-recovery fragment as the whole content of this activity.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;

import com.pelmetor.uda.ui.fragment.FindPasswordFragment;

public class FindPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FindPasswordFragment.newInstance(), "FindPasswordFragment").commit();
        }
    }
}
