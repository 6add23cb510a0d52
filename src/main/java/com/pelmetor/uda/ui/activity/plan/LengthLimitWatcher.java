/*
 * Stops the event content field from starting with a space, shows how many of its 20 characters
 * remain, and warns once the limit is reached.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class LengthLimitWatcher implements TextWatcher {
    final EditorEventActivity activity;

    LengthLimitWatcher(EditorEventActivity editorEventActivity) {
        this.activity = editorEventActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The field is read directly rather than through s. Trimming removes the leading spaces and
     * also any trailing ones. With 15 characters the count reads 5, and at 20 or more the toast
     * appears.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.contentEdit.getText().toString().startsWith(" ")) {
            this.activity.contentEdit.setText(this.activity.contentEdit.getText().toString().trim());
        }
        int currentLength = this.activity.contentEdit.getText().length();
        this.activity.countView.setText((20 - currentLength) + "字");
        if (currentLength >= 20) {
            Toast.makeText(this.activity, "最多输入20个字哟~", 0).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
