package com.pelmetor.uda.ui.activity.scan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.lesson.AbstractQuestionFragment;

public class QuestionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();
        if (savedInstanceState == null) {
            String question = getIntent().getStringExtra("_question");
            // A missing or empty "_question" extra leaves the screen without any fragment.
            // Recreation skips this block because the restored fragment is kept.
            if (!TextUtils.isEmpty(question)) {
                Fragment fragment = AbstractQuestionFragment.createFragment(question);
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment,
                        "QuestionFragment").commit();
            }
        }
    }

}
