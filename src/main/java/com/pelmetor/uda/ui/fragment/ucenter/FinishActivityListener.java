/*
 * Click listener that finishes the host activity of the given QAHeaderFragment; QAHeaderFragment
 * attaches one to its back button.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final QAHeaderFragment fragment;

    FinishActivityListener(QAHeaderFragment fragment) {
        this.fragment = fragment;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
