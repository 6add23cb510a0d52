// Stands in for the maker's widget library (com.pelmetor.widget): a row of items that slides with a pager and
// tells its listener when it scrolls or comes to rest.
package com.pelmetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ViewportLayout extends LinearLayout {
    public interface OnViewportChangeListener {
        void onViewportLock(View[] items);

        void onViewportScroll(View[] items, float fraction);
    }

    private OnViewportChangeListener listener;

    public ViewportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewportChangeListener(OnViewportChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the items back at rest and lets the listener restyle them. */
    public void lockViewport() {
        View[] items = items();
        for (View item : items) item.setTranslationX(0);
        if (listener != null) listener.onViewportLock(items);
    }

    /** Slides the items by fraction (-1..1) of an item's width. */
    public void scrollViewportTo(float fraction) {
        View[] items = items();
        for (View item : items) item.setTranslationX(fraction * item.getWidth());
        if (listener != null) listener.onViewportScroll(items, fraction);
    }

    private View[] items() {
        View[] items = new View[getChildCount()];
        for (int i = 0; i < items.length; i++) items[i] = getChildAt(i);
        return items;
    }
}
