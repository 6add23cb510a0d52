/*
 * Routes the profile submit result back to its ProfileEditBaseActivity. Success calls saveProfile,
 * as the avatar callback does, errors go to handleError, and completion hides the loading
 * indicator.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import com.pelmetor.uda.api3.ApiCallback;
import com.pelmetor.uda.profile.UserProfile;

class ProfileSaveCallback
    extends ApiCallback{

    final ProfileEditBaseActivity owner;
    ProfileSaveCallback(ProfileEditBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        owner.saveProfile();
    }

    @Override
    public void onError(Exception e) {
        owner.handleError(e);
    }

    @Override
    public void onFinish() {
        owner.hideLoading();
    }
}
