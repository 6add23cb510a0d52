/*
 * Shows collected questions in one fragment. On first launch it reads the kind extra (default 101)
 * and the id extra (default 1) and passes them in as _subject and height.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.CollectedQuestionFragment;

public class CollectedQuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            int _subject = getIntent().getIntExtra("kind", 101);
            int height = getIntent().getIntExtra("id", 1);

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CollectedQuestionFragment.newInstance(_subject, height),
                            "CollectedQuestionFragment").commit();
        }
    }
}
