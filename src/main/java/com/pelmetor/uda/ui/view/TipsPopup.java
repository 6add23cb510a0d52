/*
 * Popup holding an inflated tip layout whose width is widthUnits times the floating_tip dimension;
 * it is focusable, closes on outside touches and has a transparent background.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelmetor.uda.R;

/** A tip bubble shown under its anchor; its width is a number of floating_tip units. */
public class TipsPopup extends PopupWindow {

    public TipsPopup(Context context) {
        this(context, 1, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TipsPopup(Context context, int widthUnits, int height) {
        this(context, R.layout.floating_tip, widthUnits, height);
    }

    /**
     * Example: 2 units with a 100 px floating_tip dimension give a 200 px wide window; the height
     * is passed through unchanged, WRAP_CONTENT by default.
     */
    protected TipsPopup(Context context, int layout, int widthUnits, int height) {
        super(LayoutInflater.from(context).inflate(layout, null),
                widthUnits * context.getResources().getDimensionPixelSize(R.dimen.floating_tip), height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setTextRes(int res) {
        ((TextView) getContentView().findViewById(R.id.tip)).setText(res);
    }

    public void showAt(View anchor) {
        // The negative y offset lifts the bubble by floating_tip_offset, so it overlaps the
        // anchor's bottom edge.
        showAsDropDown(anchor, 0, -anchor.getResources().getDimensionPixelSize(R.dimen.floating_tip_offset));
    }
}
