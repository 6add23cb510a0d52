/*
 * Shows one of three user-center fragments as the whole content of the activity, chosen by the
 * "arg_start_type" intent extra.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.ProfileEditFragment;
import com.pelmetor.uda.ui.fragment.ucenter.ProfileQuestionFragment;
import com.pelmetor.uda.ui.fragment.ucenter.ProgressRadarFragment;

public class UCenterActivity extends BaseActivity {


    @Override
    protected void onBundleHandled(Bundle savedInstanceState, boolean parsed) {
        super.onBundleHandled(savedInstanceState, parsed);
        // Adds the fragment only when the bundle wasn't parsed and there is no saved state. A
        // recreated activity therefore keeps the fragment that the fragment manager restores
        // instead of adding a second one.
        if (!parsed && savedInstanceState == null) {
            Intent intent = getIntent();
            int startType = intent.getIntExtra("arg_start_type", 1);

            Fragment fragment = createFragment(startType);

            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                    .commit();

        }

    }

    private Fragment createFragment(int type) {
        // Types 1, 2 and 8 map to a fragment; any other value returns null.
        Fragment fragment = null;
        switch (type) {
            case 1:

                fragment = ProfileEditFragment.newInstance();
                break;
            case 2:
                fragment = ProgressRadarFragment.newInstance();
                break;
            case 8:
                fragment = ProfileQuestionFragment.newInstance();
                break;
        }
        return fragment;
    }

}
