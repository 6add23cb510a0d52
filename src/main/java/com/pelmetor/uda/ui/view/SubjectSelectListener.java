/*
 * Callback handed the PracticeSummary of whichever subject gets selected.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.model.PracticeSummary;

public interface SubjectSelectListener {
    void onSubjectSelected(PracticeSummary summary);
}
