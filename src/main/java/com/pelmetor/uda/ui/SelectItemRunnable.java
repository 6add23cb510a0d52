/*
 * Posted task that passes the last item set on it to the dialog's listener. It does nothing if the
 * listener or the item is null when it runs.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.model.practice.PracticeQuestion;

class SelectItemRunnable implements Runnable {
    private PracticeQuestion item;
    final QuestionPickerDialog dialog;

    SelectItemRunnable(QuestionPickerDialog dialog) {
        this.dialog = dialog;
    }

    public void setItem(PracticeQuestion item) {
        this.item = item;
    }

    @Override
    public void run() {
        if(dialog.listener != null && item != null)
            dialog.listener.onQuestionSelected(item);
    }
}
