/*
 * Callbacks from OptionPopupWindow's three items; the toggle callback also receives the clicked
 * toggle view.
 */
package com.pelmetor.uda.ui;

import android.view.View;

public interface OptionActionListener {
    void onFirstAction();

    void onSecondAction();

    void onToggleAction(View anchor);
}
