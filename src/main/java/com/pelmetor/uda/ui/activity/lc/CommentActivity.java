/*
 * Hosts a CommentFragment for one topic. The topic id comes from the intent, with 0 when it is
 * missing, and the fragment is added only on first creation.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.lc.CommentFragment;

public class CommentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            int topicId = getIntent().getIntExtra("topic_id", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CommentFragment.newInstance(topicId), CommentFragment.TAG)
                    .commit();
        }
    }

}
