/*
 * Declares a single callback that receives a loaded UserProfile.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.profile.UserProfile;

public interface UserLoadListener {

    void onUserLoaded(UserProfile user);
}
