/*
 * Shows a practice result by adding a PracticeFragment built from the launch intent's subject,
 * mode, type, title and result text. This happens only on first creation, because on recreation
 * the fragment manager restores the fragment.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.practice.PracticeFragment;

public class PracticeResultActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            int subject = getIntent().getIntExtra("_subject", 0);
            int mode = getIntent().getIntExtra("_practice_mode", -1);
            int type = getIntent().getIntExtra("_practice_type", -1);
            String title = getIntent().getStringExtra("_practice_title");
            String result = getIntent().getStringExtra("practice_result");
            // A missing mode or type leaves it at -1 and aborts with both values in the message;
            // only subject falls back to a default, 0.
            if (mode != -1 && type != -1) {
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, PracticeFragment.newInstance(subject, mode, type, title, result)).commit();
            } else {
                throw new RuntimeException(String.format("wrong mode/practiceType mode=%d,practiceType=%d", new Object[]{Integer.valueOf(mode), Integer.valueOf(type)}));
            }
        }
    }
}
