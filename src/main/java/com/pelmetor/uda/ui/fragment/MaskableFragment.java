/*
 * Launches MaskActivity once per fragment subclass, on its first display. After activity creation
 * it reads a per-class preference flag. If the flag is still set, it waits for a layout pass in
 * which the subclass reports its target inflated, then clears the flag and starts MaskActivity
 * with the subclass's int array from getMasks.
 */
package com.pelmetor.uda.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.activity.MaskActivity;
import com.pelmetor.uda.util.IntentUtils;

public class MaskableFragment extends Fragment {

    static final String TAG = "MaskableFragment";
    private View mRoot;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The simple class name is the key, so each subclass is tracked separately, and a missing
        // key counts as first view.
        String key = getClass().getSimpleName();
        boolean firstView = App.Instance().getPreferences().getBoolean(key, true);
        if (firstView) {
            mRoot = getView();
            mRoot.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        }
    }

    protected boolean isTargetInflated() {
        return true;
    }

    protected int[] getMasks() {
        return null;
    }

    protected void mask() {
        int[] masks = getMasks();
        // With the default null nothing is stored, so the check runs again on the next
        // onActivityCreated.
        if (masks != null) {
            String key = getClass().getSimpleName();
            App.Instance().getPreferences().setBoolean(key, false);

            Intent i = new Intent(getActivity(), MaskActivity.class);
            i.putExtra("arg_masks", masks);
            startActivity(i);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (isTargetInflated()) {
                // Removing the listener first stops later layout passes from launching
                // MaskActivity again.
                IntentUtils.removeOnGlobalLayoutListener(mRoot, this);
                mask();
            }
        }
    };

}
