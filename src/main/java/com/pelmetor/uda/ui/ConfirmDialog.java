/*
 * Confirmation dialog that reads its title, two button texts, button listeners and button mode
 * from a shared ConfirmDialogBuilder. Each setter writes through to the builder. Once onCreate has
 * bound the views, a setter also updates the visible text; before that, bindContent picks up the
 * stored values. Button clicks go through ConfirmPositiveListener and ConfirmNegativeListener,
 * which call the builder's listener as it is at click time and then dismiss. A tap on the message
 * view only dismisses.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private TextView positiveButton;
    private TextView negativeButton;
    private TextView titleView;
    private View firstButtonContainer;
    private View secondButtonContainer;
    private View thirdButtonContainer;
    ConfirmDialogBuilder builder;


    /**
     * Becomes true in onCreate once the view fields are filled. The text setters check it because
     * those fields are null before then.
     */
    private boolean created = false;

    /**
     * Package-private, so instances come from ConfirmDialogBuilder.build. The builder is kept, not
     * copied, so later changes to it reach this dialog.
     */
    ConfirmDialog(ConfirmDialogBuilder builder, Context context) {
        super(context, 2131099691);
        this.builder = builder;
    }

    private void bindContent() {
        titleView.setText(builder.title);
        positiveButton.setText(builder.positiveText);
        positiveButton.setOnClickListener(new ConfirmPositiveListener(this));
        negativeButton.setText(builder.negativeText);
        negativeButton.setOnClickListener(new ConfirmNegativeListener(this));
        applyButtonMode(builder.buttonMode);
    }

    /**
     * The separator is hidden only in mode 3; modes 1 and 2 keep it. Mode 0, the builder's
     * default, and any unknown value leave everything visible.
     */
    private void applyButtonMode(int buttonMode) {
        switch (buttonMode) {
        case 3: // no buttons
            firstButtonContainer.setVisibility(View.GONE);
            secondButtonContainer.setVisibility(View.GONE);
            thirdButtonContainer.setVisibility(View.GONE);
            break;
        case 2: // negative button only
            firstButtonContainer.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            break;
        case 1: // positive button only
            secondButtonContainer.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * No view update is needed, because ConfirmPositiveListener reads builder.positiveListener at
     * click time. A listener set after showing still takes effect.
     */
    public ConfirmDialog setPositiveListener(final View.OnClickListener listener) {
        builder.setPositiveListener(listener);
        return this;
    }

    public ConfirmDialog setPositiveText(CharSequence text) {
        builder.setPositiveText(text);
        if (created)
            positiveButton.setText(text);
        return this;
    }

    public ConfirmDialog setNegativeListener(final View.OnClickListener listener) {
        this.builder.setNegativeListener(listener);
        return this;
    }

    public ConfirmDialog setNegativeText(CharSequence text) {
        this.builder.setNegativeText(text);
        if (created)
            this.negativeButton.setText(text);
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence title) {
        this.builder.setTitle(title);
        if (created)
            titleView.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * The view lookups must finish before created is set and bindContent runs, since both the
     * setters and bindContent dereference these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903041);
        findViewById(R.id.message_view).setOnClickListener(this);
        positiveButton = (TextView) findViewById(R.id.positive_button);
        negativeButton = (TextView) findViewById(R.id.negative_button);
        titleView = (TextView) findViewById(R.id.dialog_title_prompt);
        firstButtonContainer = findViewById(R.id.positive_button_container);
        secondButtonContainer = findViewById(R.id.negative_button_container);
        thirdButtonContainer = findViewById(R.id.sep_line);
        created = true;
        bindContent();
    }
}
