package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.View;

import com.pelmetor.uda.App;
import com.pelmetor.uda.api3.ApiCallback;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.profile.AccountInfo;

/**
 * The subject menu of the practice, radar and schedule screens: a picked subject is saved as the
 * account's subject, then reported to the menu listener.
 */
public class PracticeMenuPopup extends SubjectPopup {

    private PracticeMenuListener menuListener;

    public PracticeMenuPopup(Context context) {
        super(context);
    }

    public void setMenuListener(PracticeMenuListener listener) {
        this.menuListener = listener;
    }

    public void showAt(View anchor) {
        showBelow(anchor);
    }

    @Override
    protected void onSelected(final PracticeSummary summary) {
        App.getInstance().getAccountManager().updateUserData("subject", summary.getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object info) {
                App.getInstance().setAccountInfo((AccountInfo) info);
                if (menuListener != null) {
                    menuListener.onPracticeSelected(summary);
                }
            }
        });
    }
}
