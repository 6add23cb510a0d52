/*
 * Saves the gender chosen in ProfileEditFragment's gender dialog. A checked male button means 1
 * and anything else means 2. Only a value that differs from the profile's current gender is
 * written into that profile and the host's editing profile and reported through onFieldChanged.
 * The dialog is dismissed either way.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.widget.RadioButton;

import com.pelmetor.uda.profile.UserProfile;
import com.pelmetor.uda.ui.activity.ucenter.ProfileEditHost;

class GenderSaveListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    final RadioButton genderButton;
    final UserProfile fortuneProfile;

    GenderSaveListener(ProfileEditFragment fragment,
                       RadioButton maleButton, UserProfile profile) {
        this.fragment = fragment;
        genderButton = maleButton;
        fortuneProfile = profile;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int gender;
        if (genderButton.isChecked()) {
            gender = 1;
        } else {
            gender = 2;
        }
        // For example, current gender 1 with female checked gives 2, which differs, so both
        // profiles are updated; submitting 2 again changes nothing and only closes the dialog.
        if (gender != fortuneProfile
                .getGender()) {
            fortuneProfile.setGender(gender);
            ProfileEditHost host = (ProfileEditHost) fragment.getActivity();
            host.getEditingProfile().setGender(
                    gender);
            host.onFieldChanged("gender");
        }
        fragment.genderDialog.dismiss();
    }
}
