/*
 * Mutable holder for a ConfirmDialog's title, button texts, button listeners and button mode, with
 * chainable setters. build passes this builder itself to the dialog, which reads its fields later.
 * Calls made after build therefore still change that dialog. A builder used for several builds is
 * shared by all of the resulting dialogs.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.view.View;

public class ConfirmDialogBuilder {
    CharSequence title;
    CharSequence positiveText;
    CharSequence negativeText;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    /**
     * Defaults to 0, which shows both buttons. ConfirmDialog.applyButtonMode handles modes 1, 2
     * and 3.
     */
    int buttonMode;

    public ConfirmDialog build(Context context) {
        return new ConfirmDialog(this, context);
    }

    public ConfirmDialogBuilder setButtonMode(int buttonMode) {
        this.buttonMode = buttonMode;
        return this;
    }

    public ConfirmDialogBuilder setPositiveListener(final View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ConfirmDialogBuilder setNegativeListener(final View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public ConfirmDialogBuilder setPositiveText(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    public ConfirmDialogBuilder setNegativeText(CharSequence text) {
        this.negativeText = text;
        return this;
    }
}
