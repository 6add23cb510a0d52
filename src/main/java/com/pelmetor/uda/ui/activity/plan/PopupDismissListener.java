package com.pelmetor.uda.ui.activity.plan;

import android.widget.PopupWindow;

/** Undoes the type view's selected look when the type menu closes. */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final EditorEventActivity activity;

    PopupDismissListener(EditorEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dateView.setSelected(false);
    }
}
