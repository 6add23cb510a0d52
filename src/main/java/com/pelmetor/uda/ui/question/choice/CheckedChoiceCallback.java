/*
 * Writes a radio-group selection back to a Markable as "2" for the positive button, "1" for the
 * negative one and "0" for any other id.
 */
package com.pelmetor.uda.ui.question.choice;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.question.Markable;

class CheckedChoiceCallback implements ViewCallback {

    final int checkedId;
    final ChoiceQuestionView questionView;

    CheckedChoiceCallback(ChoiceQuestionView container, int checkedId) {
        this.questionView = container;
        this.checkedId = checkedId;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void apply(Object target) {

        Markable markable = (Markable) target;
        // Android's RadioGroup reports -1 when the selection is cleared, so clearing the check
        // stores "0" here, not "1" as ChoiceCallback would.
        markable.setMarkResult(checkedId == R.id.btn_positive ? "2"
                : checkedId == R.id.btn_negative ? "1" : "0");
    }
}
