/*
 * Hosts TopicFragment over the whole window. The fragment is tagged with TopicFragment.TAG so it
 * can be found by that tag.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.lc.TopicFragment;

public class TopicActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, since a restored activity already has the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new TopicFragment(), TopicFragment.TAG).commit();
        }
    }
}
