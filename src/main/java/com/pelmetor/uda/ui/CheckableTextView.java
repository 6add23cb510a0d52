/*
 * A text row that shows whether it is checked through style alone: checked rows use 20sp in the
 * primary text color, unchecked rows 18sp in the link color. A ListView in single-choice mode
 * calls setChecked, and that is how both picker lists highlight the current selection.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.widget.Checkable;
import android.widget.TextView;

import com.pelmetor.uda.R;

class CheckableTextView extends TextView implements Checkable {

    private boolean checked;

    public CheckableTextView(BookPickerDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (this.checked) {
            setTextSize(20f);
            setTextColor(getContext().getResources().getColor(R.color.global_primary_text));
        } else {
            setTextSize(18f);
            setTextColor(getContext().getResources().getColor(R.color.global_link));
        }
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    final BookPickerDialog dialog;
}
