/*
 * Click handler for the rules button of ScheduleFragment's book dialog. It opens the rules screen
 * through the fragment, then dismisses the dialog it was created with.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.app.Dialog;
import android.view.View;

class RuleDialogListener implements View.OnClickListener {
    final ScheduleFragment fragment;
    final Dialog dialog;

    RuleDialogListener(ScheduleFragment fragment,Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openRules();
        this.dialog.dismiss();
    }
}
