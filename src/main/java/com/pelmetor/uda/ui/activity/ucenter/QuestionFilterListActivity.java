/*
 * Shows a filtered question list. On first launch it reads subject (default 2), practice type
 * (default -1), filter level (default 1) and title from the intent. It passes them to
 * QuestionFilterFragment, added under tag QFilterListFragment.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.QuestionFilterFragment;

public class QuestionFilterListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            int subject = getIntent().getIntExtra("_subject", 2);
            int filterType = getIntent().getIntExtra("_practice_type", -1);
            int difficulty = getIntent().getIntExtra("_filter", 1);
            String title = getIntent().getStringExtra("_practice_title");
            // The arguments go in a different order from the reads: title, type, filter, subject.
            Fragment fragment = QuestionFilterFragment.newInstance(title, filterType, difficulty, subject);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "QFilterListFragment").commit();
        }
    }
}
