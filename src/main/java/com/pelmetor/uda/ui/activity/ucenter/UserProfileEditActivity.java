/*
 * Profile-edit activity that shows either GradeSchoolSelectionFragment or ProfileEditFragment,
 * chosen by an intent extra. It submits the profile at once when the gender or username changes.
 * After a successful upload or submit, it has the edit fragment reload its avatar.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.fragment.ucenter.GradeSchoolSelectionFragment;
import com.pelmetor.uda.ui.fragment.ucenter.ProfileEditFragment;

public class UserProfileEditActivity extends ProfileEditBaseActivity {


    @Override
    public void saveProfile() {
        // Looks the fragment up by the tag that onCreate adds it under, then reloads the avatar
        // into the fragment's current view.
        ProfileEditFragment fragment = (ProfileEditFragment)
                getSupportFragmentManager().findFragmentByTag("ProfileEditFragment");

        View view = fragment.getView();
        fragment.loadAvatar(view);
    }

    @Override
    public void onFragmentAdded(Fragment fragment, String tag) {

    }

    @Override
    public void onFieldChanged(String name) {
        if ("gender".equals(name)
                || "username".equals(name)) {
            // 如果是性别和昵称，立即提交
            submitProfile();
        }

    }


    /**
     * 创建入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation; after recreation the fragment manager restores the
        // fragment.
        if (savedInstanceState == null) {
            BaseFragment fragment = null;
            Intent intent = getIntent();
            // The extra keyed "UserProfileEditActivity" holds the fragment name; either choice is
            // added under the tag "ProfileEditFragment".
            String fragmentName = intent.getStringExtra("UserProfileEditActivity");
            if (fragmentName.equals(GradeSchoolSelectionFragment.TAG)){
                fragment = GradeSchoolSelectionFragment.newInstance();
            }else if (fragmentName.equals("ProfileEditFragment")){
                fragment = ProfileEditFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "ProfileEditFragment")
                    .commit();
        }

    }

}
