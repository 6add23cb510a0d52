/*
 * Opens the screen for asking a question by hosting an AskFragment. On first creation the group
 * defaults to the account's subject id, and the intent can override it and can add a selected
 * image and a query id. Recreation or a saved bundle adds no fragment.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.lc.AskFragment;

public class AskActivity extends BaseActivity {

    @Override
    protected void onBundleHandled(Bundle bundle, boolean recreate) {
        super.onBundleHandled(bundle, recreate);
        if (!recreate && bundle == null) {
            // The account subject id is the fallback group when the intent has no group_id extra.
            int groupId = getApp().getAccountInfo().getSubjectId();
            Intent intent = getIntent();
            Uri clipUri = null;
            // Query id 0 is the value used when the intent gives none.
            int queryId = 0;
            if (intent != null) {
                groupId = intent.getIntExtra("group_id", groupId);
                clipUri = intent.getParcelableExtra("select_img");
                queryId = intent.getIntExtra("query_id", 0);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AskFragment.newInstance(groupId, clipUri, queryId), AskFragment.TAG)
                    .commit();
        }
    }

}
