/*
 * Clears the selected state of the owning fragment's summary title when the practice menu popup
 * closes, undoing the setSelected(true) done when the title is clicked.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.widget.PopupWindow;

class PracticeDismissListener implements PopupWindow.OnDismissListener {
    final PracticeIndexFragment owner;

    PracticeDismissListener(PracticeIndexFragment that) {
        owner = that;
    }

    @Override
    public void onDismiss() {
        owner.summaryView.setSelected(false);
    }
}
