/*
 * Shows the wrong-question category fragment as this activity's whole content, tagged with its
 * TAG.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.ucenter.QuestionWrongCategoryFragment;

public class QuestionWrongCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, since a recreated activity restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, QuestionWrongCategoryFragment.newInstance(), QuestionWrongCategoryFragment.TAG).commit();
        }
    }
}
