/*
 * Hosts the question setup fragment, adding it only when the base activity did not handle the
 * bundle and there is no saved state. A missing type or mode extra throws at once, before any
 * fragment is added.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.practice.QuestionInitFragment;

public class QuestionInitActivity extends BaseActivity {
    @Override
    protected void onBundleHandled(Bundle savedState, boolean handled) {
        super.onBundleHandled(savedState, handled);
        if (!handled && savedState == null) {
            int type = getIntent().getIntExtra("_practice_type", -1);
            if (type == -1) {
                throw new RuntimeException(String.format("invalid practice type %d", new Object[]{Integer.valueOf(type)}));
            }
            int mode = getIntent().getIntExtra("_practice_mode", -1);
            if (mode == -1) {
                throw new RuntimeException(String.format("invalid mode %d", new Object[]{Integer.valueOf(mode)}));
            }
            // Subject falls back to the account's subject id. The fragment takes type before mode,
            // unlike PracticeFragment.
            int subject = getIntent().getIntExtra("_subject", getApp().getAccountInfo().getSubjectId());
            String title = getIntent().getStringExtra("_practice_title");
            // The tag "QuestionInitFragment" lets the fragment be found again by name.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, QuestionInitFragment.newInstance(subject, type, mode, title), "QuestionInitFragment").commit();
        }
    }
}
