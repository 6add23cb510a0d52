/*
 * Applying this callback stores its fixed index into an Answerable as the chosen value; resetting
 * does nothing.
 */
package com.pelmetor.uda.ui.pager;

import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.question.Answerable;

final class IndexCallback implements ViewCallback {

    final int index;

    IndexCallback(int index) {
        this.index = index;
    }

    @Override
    public void onReset() {
        // do nothing
    }

    @Override
    public void apply(Object data) {

        Answerable answerable = (Answerable) data;
        answerable.setValue(index);
    }
}
