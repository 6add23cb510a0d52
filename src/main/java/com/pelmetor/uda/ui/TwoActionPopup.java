/*
 * Focusable drop-down popup with two action items. Each forwards its click to a TwoActionListener
 * and then dismisses the popup; with no listener, a click only dismisses. It uses the same
 * background drawable, 10dp lift and right-aligned drop-down placement as OptionPopupWindow, but
 * has no toggle.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.support.v4.widget.PopupWindowCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelmetor.uda.R;

public class TwoActionPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private TwoActionListener listener;
    private int marginPx;

    public TwoActionPopup(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(2130903166, null);
        setContentView(view);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(2130837549));
        // 10dp in pixels for the current display; showAsDropDown raises the popup by this much so
        // it overlaps the anchor.
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        getContentView().findViewById(R.id.another_action).setOnClickListener(this);
        getContentView().findViewById(R.id.one_action).setOnClickListener(this);
    }

    public void setListener(TwoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.another_action:
            if (listener != null)
                listener.onSecondAction();
            break;

        case R.id.one_action:
            if (listener != null)
                listener.onFirstAction();
            break;
        }
        // Dismisses after every click, whichever item was clicked and whether or not a listener is
        // set.
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 5 is Gravity.RIGHT, so the popup's right edge lines up with the anchor's, and it is
        // raised by marginPx.
        PopupWindowCompat.showAsDropDown(this, anchor, 0, -marginPx, 5);
    }
}
