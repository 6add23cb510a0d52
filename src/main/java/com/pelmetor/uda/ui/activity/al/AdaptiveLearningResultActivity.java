/*
 * Shows the result of an adaptive learning session. On first creation it adds an
 * AdaptiveResultFragment built from the result JSON and subject passed in the intent; after
 * recreation the existing fragment is kept. The JSON extra can be null when the session ended with
 * no final step.
 */
package com.pelmetor.uda.ui.activity.al;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveResultFragment;

public class AdaptiveLearningResultActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String jsonString = getIntent().getStringExtra("_al_result");
            int subject= getIntent().getIntExtra("_subject", 0);
            getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AdaptiveResultFragment.newInstance(jsonString, subject))
                .commit();
        }
    }
}
