/*
 * Hosts the message center. MsgCenterFragment is added under its class-name tag only on first
 * launch; recreation keeps the restored one.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.MsgCenterFragment;

public class MsgCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MsgCenterFragment fragment = MsgCenterFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment,"MsgCenterFragment").commit();
        }
    }
}
