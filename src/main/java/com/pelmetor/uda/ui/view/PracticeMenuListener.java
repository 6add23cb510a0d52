/*
 * Callback for a subject picked in PracticeMenuPopup, called once the account update succeeds.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.model.PracticeSummary;

public interface PracticeMenuListener {
    void onPracticeSelected(PracticeSummary summary);
}
