/*
 * Hides the editor's keyboard whenever the view it is attached to loses focus; gaining focus does
 * nothing.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.View;

class FocusLossListener implements View.OnFocusChangeListener {
    final EditorEventActivity activity;

    FocusLossListener(EditorEventActivity editorEventActivity) {
        this.activity = editorEventActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.activity.hideKeyboard();
        }
    }
}
