/*
 * Closes ProfileEditFragment's username dialog without saving; the fragment attaches it to the
 * dialog's cancel button after creating the dialog.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class UsernameCancelListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    UsernameCancelListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        fragment.usernameDialog.dismiss();
    }
}
