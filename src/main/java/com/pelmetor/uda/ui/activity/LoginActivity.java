/*
 * Hosts the login fragment over the whole window. It passes along the pending_intent string extra
 * from the starting intent.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;

import com.pelmetor.uda.ui.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // The extra is read with getStringExtra, so it is null when the caller did not set it.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LoginFragment.newInstance(getIntent().getStringExtra("pending_intent")), "LoginFragment").commit();
        }
    }
}
