/*
 * Adapts the API callback of a phone-binding request to PhoneBindFragment. A UserProfile result
 * goes to its onSuccess and any error to its onError.
 */
package com.pelmetor.uda.ui.fragment;

import com.pelmetor.uda.api3.ApiCallback;
import com.pelmetor.uda.profile.UserProfile;

class PhoneBindCallback extends ApiCallback {


    final PhoneBindFragment fragment;

    PhoneBindCallback(PhoneBindFragment fragment) {
        this.fragment = fragment;
    }

    public void onBindSuccess(UserProfile userProfile) {
        fragment.onSuccess(userProfile);
    }

    @Override
    public void onError(Exception ex) {
        fragment.onError(ex);
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast, so the binding call must deliver a UserProfile.
        onBindSuccess((UserProfile) result);
    }

}
