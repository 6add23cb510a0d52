/*
 * Declares the calls profile fragments make on their host activity: reading the edited profile,
 * uploading an avatar, saving, and reporting fragment and field events.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.support.v4.app.Fragment;

import com.pelmetor.uda.profile.UserProfile;

import java.io.File;

public interface ProfileEditHost {

    UserProfile getEditingProfile();
    void uploadAvatar(File avatarFile);
    void saveProfile();

    void onFragmentAdded(Fragment fragment, String tag);
    void onFieldChanged(String fieldName);

}
