/*
 * Clears the title view's selected state when the lesson popup closes, undoing the
 * setSelected(true) that ScheduleFragment.onClick applies before showing it.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final ScheduleFragment fragment;
    PopupDismissListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.titleView.setSelected(false);
    }
}
