/*
 * Hosts a message detail fragment. A new instance is added under tag MsgDetailFragment only on
 * first launch.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.MsgDetailFragment;

public class MsgDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager has already restored the fragment, so adding another
        // would duplicate it.
        if (savedInstanceState != null) return;
        MsgDetailFragment fragment = MsgDetailFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MsgDetailFragment").commit();
    }
}
