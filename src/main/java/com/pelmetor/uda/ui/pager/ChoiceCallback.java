/*
 * Records a positive or negative mark on a Markable when applied, choosing it by comparing the
 * stored view id with the positive button.
 */
package com.pelmetor.uda.ui.pager;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.question.Markable;

final class ChoiceCallback implements ViewCallback {

    final int expectedId;

    ChoiceCallback(int id) {
        this.expectedId = id;
    }

    @Override
    public void onReset() {
        // do nothing
    }

    @Override
    public void apply(Object target) {

        Markable markable = (Markable) target;
        // Any id other than the positive button, including an unset one, yields "1", which
        // bindChoices restores as the negative button.
        markable.setMarkResult(expectedId == R.id.btn_positive ? "2" : "1");
    }
}
