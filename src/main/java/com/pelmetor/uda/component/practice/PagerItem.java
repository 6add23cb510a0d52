package com.pelmetor.uda.component.practice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The view of one practice page, bound to its host. */
public interface PagerItem {
    View createView(LayoutInflater inflater, ViewGroup container, Object data);

    void bind(ComponentPager host);

    void initRefresh();

    void onStart();

    void onPause();

    void onStateChanged(ComponentItem item, boolean selected);

    void submitRequest(ViewCallback callback);

    void release();
}
