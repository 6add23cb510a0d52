/*
 * Hosts the grade and exam selection fragment. A change to the grade field triggers submitProfile,
 * and saveProfile just closes the screen. Any other field change is ignored.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmetor.uda.ui.fragment.ucenter.GradeExamSelectFragment;

public class GradeExamSelectActivity extends ProfileEditBaseActivity {

    @Override
    public void saveProfile() {
        finish();
    }

    @Override
    public void onFragmentAdded(Fragment fragment, String tag) {
    }

    @Override
    public void onFieldChanged(String field) {
        // The literal is the receiver, so a null field is ignored instead of throwing.
        if ("grade".equals(field)) {
            submitProfile();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a restored fragment is not duplicated.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    GradeExamSelectFragment.newInstance(), "GradeExamSelectFragment").commit();
        }
    }
}
