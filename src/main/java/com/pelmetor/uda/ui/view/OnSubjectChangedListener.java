package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.model.PracticeSummary;

/** Told when the subject a screen shows changes in place. */
public interface OnSubjectChangedListener {
    void onSubjectChanged(PracticeSummary practice);
}
