/*
 * Focusable drop-down popup with two action items and a toggle item. Each item forwards its click
 * to an OptionActionListener and then dismisses the popup. setToggled sets the toggle's selected
 * state and picks its label. The listener can be set or replaced at any time; with no listener, a
 * click only dismisses.
 */
package com.pelmetor.uda.ui;

import android.content.Context;
import android.support.v4.widget.PopupWindowCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.uda.R;

public class OptionPopupWindow extends PopupWindow implements
        View.OnClickListener {

    private OptionActionListener listener;
    private Context context;
    private TextView toggleView;

    /**
     * 10dp converted to pixels for the current display in initView. showAsDropDown lifts the popup
     * by this amount so it overlaps the anchor.
     */
    private int marginPx;

    public OptionPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    protected void initView() {
        // Sizes the popup window to its content in both directions.
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(2130903048, null);
        setContentView(view);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(2130837549));
        marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        View contentView = getContentView();
        toggleView = (TextView) contentView.findViewById(R.id.toggle_action);
        toggleView.setOnClickListener(this);
        contentView.findViewById(R.id.one_action).setOnClickListener(this);
        contentView.findViewById(R.id.another_action).setOnClickListener(this);
    }

    public void setListener(OptionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing if toggleView was never set. Otherwise it chooses between two label string
     * resources by the flag.
     */
    public void setToggled(boolean toggled) {
        if(toggleView != null) {
            toggleView.setSelected(toggled);
            toggleView.setText(toggled ? 2131427419 : 2131427399);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.toggle_action:
            if (listener != null)
                listener.onToggleAction(v);
            break;
        case R.id.one_action:
            if (listener != null)
                listener.onFirstAction();
            break;
        case R.id.another_action:
            if (listener != null)
                listener.onSecondAction();
            break;
        }
        // Dismisses after every click, including clicks from ids the switch does not match.
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 5 is Gravity.RIGHT, so the popup's right edge lines up with the anchor's. The negative y
        // offset raises it by marginPx.
        PopupWindowCompat.showAsDropDown(this, anchor, 0, -marginPx, 5);
    }
}
