// Stands in for the maker's widget library (com.pelmetor.widget): a row of items that slides with
// a pager, one item step per page, and settles back when locked.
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

    /** Puts the items back in their places and lets the listener restyle them. */
    public void lockViewport() {
        View[] items = moveItems(0);
        if (listener != null) listener.onViewportLock(items);
    }

    /** Moves the items by fraction of the step between neighbours; negative moves them back. */
    public void scrollViewportTo(float fraction) {
        View[] items = moveItems(fraction);
        if (listener != null) listener.onViewportScroll(items, fraction);
    }

    private View[] moveItems(float fraction) {
        View[] items = new View[getChildCount()];
        for (int i = 0; i < items.length; i++) items[i] = getChildAt(i);
        float step = items.length > 1 ? items[1].getLeft() - items[0].getLeft() : getWidth();
        for (View item : items) item.setTranslationX(fraction * step);
        return items;
    }
}
