/*
 * Opens the lesson videos fragment for the _subject, k_id and v_id int extras, each 0 when absent.
 * The fragment is added under tag VideosFragment only on first launch.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.lesson.VideosFragment;

public class VideosActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            VideosFragment fragment = VideosFragment.newInstance(
                    getIntent().getIntExtra("_subject",0),
                    getIntent().getIntExtra("k_id",0),
                    getIntent().getIntExtra("v_id",0));

            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "VideosFragment").commit();
        }
    }
}
