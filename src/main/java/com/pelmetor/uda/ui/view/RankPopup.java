/*
 * Tip bubble two floating_tip units wide, inflated from the right-pointing layout, whose text is
 * set from a string resource.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.ViewGroup;

import com.pelmetor.uda.R;

/** The right-pointing tip of the SSP rank button. */
public class RankPopup extends TipsPopup {

    public RankPopup(Context context) {
        super(context, R.layout.floating_tip_right, 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContentView(int stringRes) {
        setTextRes(stringRes);
    }
}
