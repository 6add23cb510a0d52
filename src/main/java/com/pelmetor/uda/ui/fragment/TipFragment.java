/*
 * Fragment base that shows a one-time tour dialog per subclass. The subclass's simple name is the
 * preference key. While that key reads true, a FirstLayoutListener waits for layout and calls
 * showTip, which clears the key and shows the dialog with the styles from getTipStyles. Subclasses
 * can override shouldShowTip, getTipStyles and onTipDismissed.
 */
package com.pelmetor.uda.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.TourDialog;

public class TipFragment extends Fragment {

    View rootView;

    protected boolean shouldShowTip() {
        return true;
    }

    /**
     * Null, the default, means no dialog is shown and the preference stays set, so the tip is
     * tried again next time.
     */
    protected int[] getTipStyles() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedState) {
        super.onActivityCreated(savedState);
        String tag = getClass().getSimpleName();
        boolean tipFirstShow = App.getInstance().getPreferences()
                .getBoolean(tag, true);
        rootView = getView();
        // No listener is added once the tip has been shown, or when there is no view.
        if (tipFirstShow && rootView != null) {
            ViewTreeObserver vto = rootView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(layoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new FirstLayoutListener(this);

    protected void showTip() {
        int[] styles = getTipStyles();
        if (styles != null) {
            String tag = getClass().getSimpleName();
            App.getInstance().getPreferences()
                    .setBoolean(tag, false);
            Dialog dlg = new TourDialog(getActivity(), styles);
            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dlgInterface) {
                    onTipDismissed();
                }
            });
            dlg.show();
        }
    }

    protected void onTipDismissed() {

    }

}
