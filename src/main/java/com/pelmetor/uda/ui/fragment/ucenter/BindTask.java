/*
 * Carries a QQ binding request's callbacks back to SettingFragment. The loading indicator is shown
 * on start and hidden on finish, errors go to the fragment's reportError, and success marks the
 * third-party row as bound.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.R;
import com.pelmetor.uda.api3.ApiCallback;
import com.pelmetor.uda.profile.UserProfile;

class BindTask extends ApiCallback {

    final SettingFragment fragment;

    BindTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception ex) {
        fragment.reportError(ex);
    }

    @Override
    public void onSuccess(Object o) {
        showBound((UserProfile) o);
    }

    public void showBound(UserProfile boundUser){
        fragment.thirdPartyStatus.setText(R.string.bound);
        // A disabled row no longer reacts to taps, so no second binding can be started from it.
        fragment.thirdPartyRow.setEnabled(false);
    }

    @Override
    public void onFinish() {
        fragment.hideLoading();
    }

    @Override
    public void onStart() {
        fragment.showLoading();
    }
}
