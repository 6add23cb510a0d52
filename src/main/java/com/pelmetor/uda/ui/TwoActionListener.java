/*
 * Callbacks from TwoActionPopup, one for each of its two action items.
 */
package com.pelmetor.uda.ui;

public interface TwoActionListener {
    void onFirstAction();

    void onSecondAction();
}
