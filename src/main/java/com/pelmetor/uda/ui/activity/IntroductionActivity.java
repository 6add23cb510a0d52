/*
 * Shows the introduction pages in a full-screen ViewPager that is built in code and fed by an
 * IntroPagerAdapter over the support fragment manager.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

public class IntroductionActivity extends BaseActivity {
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        // A view built in code has no id, and giving it one lets its state be saved and restored.
        viewPager.setId(android.R.id.widget_frame);
        viewPager.setAdapter(new IntroPagerAdapter(this, getSupportFragmentManager()));
        setContentView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
