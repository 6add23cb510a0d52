/*
 * Dialog with a fixed layout; setMessage fills in its message line and makes it visible.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;

public class TipDialog extends Dialog {
    public TipDialog(Context context) {
        super(context, 2131099691);
    }

    /**
     * The layout is only set in onCreate, so this must be called after show has created the
     * dialog. Until then, findViewById does not find the message view.
     */
    public void setMessage(String message) {
        TextView messageView = (TextView) findViewById(R.id.dialog_message);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903074);
    }
}
