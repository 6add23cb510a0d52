/*
 * Supplies the brush-mode result screen to PracticeFragment: its content layout plus the share
 * title and description, all taken from resources.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;

public class PracticeResultBrushFragment extends PracticeFragment {


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the caller adds the returned view to the container.
        return inflater.inflate(R.layout.practice_brush_result_info, container, false);
    }

    @Override
    public String getName() {
        return "PracticeResultBrushFragment";
    }

    @Override
    protected String getShareTitle() {
        return getString(R.string.brush_share_title);
    }

    @Override
    protected String getShareDescription() {
        return getString(R.string.brush_share_intro);
    }
}
