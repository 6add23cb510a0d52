/*
 * Positive-button click handler: calls the builder's positive listener if one is set at click
 * time, then always dismisses the dialog.
 */
package com.pelmetor.uda.ui;

import android.view.View;

class ConfirmPositiveListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmPositiveListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.builder.positiveListener != null)
            dialog.builder.positiveListener.onClick(v);
        dialog.dismiss();
    }
}
