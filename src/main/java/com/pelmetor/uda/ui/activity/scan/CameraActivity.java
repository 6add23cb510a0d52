/*
 * Shows the camera fragment as this activity's whole content, tagged with CameraFragment.TAG.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.CameraFragment;

public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment is restored from saved state, so it is added only once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CameraFragment.newInstance(), CameraFragment.TAG).commit();
        }
    }
}
