/*
 * Receives the question picked in a QuestionPickerDialog, delivered after the dialog has been
 * dismissed, and that dialog's confirm-button clicks.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.model.practice.PracticeQuestion;

public interface QuestionPickerListener {
    void onQuestionSelected(PracticeQuestion question);

    void onConfirmClicked();
}
