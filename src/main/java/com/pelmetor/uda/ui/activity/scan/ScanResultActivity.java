package com.pelmetor.uda.ui.activity.scan;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.ScanResultBaseFragment;

public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String json = getIntent().getStringExtra("scan_info");
            Uri proccessedImage = getIntent().getParcelableExtra("result_pic");
            Fragment fragment =
                    ScanResultBaseFragment.newInstance(json, proccessedImage);
            // Added without a tag, so no lookup by name can find it. Either extra may be null if
            // the caller left it out.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                    .commit();
        }
    }
}
