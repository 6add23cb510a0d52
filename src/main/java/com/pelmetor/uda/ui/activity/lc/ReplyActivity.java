/*
 * Hosts a ReplyFragment for a topic. It passes on the topic JSON and the id of the reply target,
 * with 0 when no target is given. The fragment is added only on first creation with no saved
 * bundle.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.lc.ReplyFragment;

public class ReplyActivity extends BaseActivity {

    @Override
    protected void onBundleHandled(Bundle bundle, boolean recreate) {
        super.onBundleHandled(bundle, recreate);
        if (!recreate && bundle == null) {
            String topicJson = getIntent().getStringExtra(ReplyFragment.ARG_TOPIC_JSON);
            int target = getIntent().getIntExtra(ReplyFragment.ARG_REPLY_TARGET_ID, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ReplyFragment.newInstance(topicJson, target), ReplyFragment.TAG)
                    .commit();
        }
    }

}
