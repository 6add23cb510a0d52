// Stands in for the maker's widget library (com.pelmetor.widget): adapter view base with selection events.
package com.pelmetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class XAdapterView extends ViewGroup {
    public interface OnItemSelectedListener {
        void onItemSelected(XAdapterView parent, View view, int position, long id);

        void onNothingSelected(XAdapterView parent);
    }

    OnItemSelectedListener selectedListener;

    public XAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }
}
