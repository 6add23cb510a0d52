/*
 * Dismisses the dialog passed to its constructor whenever the view it is set on is clicked.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final ScheduleFragment owner;

    final Dialog dialog;

    DialogDismissListener(ScheduleFragment that, Dialog dialog) {
        owner = that;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
