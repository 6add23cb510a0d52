/*
 * Negative-button click handler: calls the builder's negative listener if one is set at click
 * time, then always dismisses the dialog.
 */
package com.pelmetor.uda.ui;

import android.view.View;

class ConfirmNegativeListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmNegativeListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.builder.negativeListener != null)
            dialog.builder.negativeListener.onClick(v);
        dialog.dismiss();
    }
}
