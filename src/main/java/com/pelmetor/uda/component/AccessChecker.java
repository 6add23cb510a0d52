package com.pelmetor.uda.component;

import com.pelmetor.uda.App;
import com.pelmetor.uda.profile.UserProfile;

/**
 * Decides whether the current user may use a feature that needs a real account: one with a bound
 * phone or QQ, not a device-only account.
 */
public class AccessChecker {

    public boolean hasAccess(String feature) {
        UserProfile user = App.getInstance().getUserProfile();
        return user != null && (user.hasPhone() || user.hasQqOpenid());
    }
}
