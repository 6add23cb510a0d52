/*
 * Routes the avatar upload result back to its ProfileEditBaseActivity. Success calls saveProfile,
 * an error goes to handleError, and completion hides the loading indicator that uploadAvatar
 * showed.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import com.pelmetor.uda.api3.ApiCallback;
import com.pelmetor.uda.profile.UserProfile;

class AvatarUploadCallback
     extends ApiCallback{

    final ProfileEditBaseActivity owner;
    AvatarUploadCallback(ProfileEditBaseActivity owner) {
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
