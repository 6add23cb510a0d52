/*
 * Hides the editor activity's keyboard when the watched view stops having focus.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

class GainFocusListener implements View.OnFocusChangeListener {
    final EditorGainActivity activity;

    GainFocusListener(EditorGainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only losing focus hides the keyboard.
        if (!hasFocus) {
            activity.hideKeyboard();
        }
    }
}
