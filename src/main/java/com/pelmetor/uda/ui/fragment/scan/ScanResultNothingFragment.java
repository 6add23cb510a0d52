/*
 * Shows the empty scan-result layout; the base class keeps the picture and wires the back and ask
 * buttons once this view exists.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;

public class ScanResultNothingFragment extends ScanResultFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.scan_result_nothing, container, false);
        return v;
    }
}
