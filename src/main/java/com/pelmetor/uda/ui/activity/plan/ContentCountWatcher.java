/*
 * Updates the gain editor's count view after every edit with the text's length followed by a unit
 * character.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.text.Editable;
import android.text.TextWatcher;

/** Shows how many characters the gain has. */
class ContentCountWatcher implements TextWatcher {
    final EditorGainActivity activity;

    ContentCountWatcher(EditorGainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length counts UTF-16 units, so "abc" shows 3 plus the suffix, and empty text shows 0.
        activity.countView.setText(s.length() + "字");
    }
}
