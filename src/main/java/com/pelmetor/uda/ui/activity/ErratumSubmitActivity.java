/*
 * Hosts one ErratumSubmitFragment over the whole content area, passing it the target id, kind and
 * type taken from the launching intent's int extras.
 */
package com.pelmetor.uda.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelmetor.uda.ui.fragment.ErratumSubmitFragment;

public class ErratumSubmitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment tagged "ErratumSubmitFragment" and adding it again would stack a duplicate. A
        // null intent or missing extras leave all three values at 0.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            int targetId = 0, targetKind = 0, targetType = 0;
            if (intent != null) {
                targetId = intent.getIntExtra("arg_target_id", 0);
                targetKind = intent.getIntExtra("arg_target_kind", 0);
                targetType = intent.getIntExtra("arg_target_type", 0);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(
                            android.R.id.content,
                            ErratumSubmitFragment.newInstance(targetId, targetKind, targetType),
                            "ErratumSubmitFragment")
                    .commit();
        }
    }
}
