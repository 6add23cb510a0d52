/*
 * Submit-button listener for the username dialog; delegates to saveUsername, which validates the
 * name and keeps the dialog open on invalid input.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class UsernameSaveListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    UsernameSaveListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        fragment.saveUsername();
    }
}
