/*
 * Forces profile completion: when the user profile is missing or not available, it starts the
 * first-edit profile screen, finishes the current activity and returns true.
 */
package com.pelmetor.uda.ui;

import android.content.Intent;

import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditBaseActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileFirstEditActivity;

public class ProfileCompletionInterceptor implements ActivityInterceptor {
    @Override
    public boolean intercept(BaseActivity activity) {
        // The profile edit screens themselves are skipped, or the edit screen would redirect to
        // itself.
        if (!(activity instanceof ProfileEditBaseActivity)) {
            UserProfile profile = activity.getApp().getUserProfile();
            // A null profile takes the same path as one that is not available.
            if (profile == null || !profile.isAvailable()) {
                activity.startActivity(new Intent(activity, ProfileFirstEditActivity.class));
                activity.finish();

                return true;
            }
        }
        return false;
    }
}
