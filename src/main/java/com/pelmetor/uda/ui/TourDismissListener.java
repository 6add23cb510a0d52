/*
 * Advances a TourDialog each time its bubble popup is dismissed: shows the next step while unread
 * values remain in steps, otherwise dismisses the dialog.
 */
package com.pelmetor.uda.ui;

import android.widget.PopupWindow;

class TourDismissListener implements PopupWindow.OnDismissListener {
    final TourDialog dialog;

    TourDismissListener(TourDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        if(dialog.stepIndex >= dialog.steps.length)
            dialog.dismiss();
        else
            dialog.showNextStep();
    }
}
