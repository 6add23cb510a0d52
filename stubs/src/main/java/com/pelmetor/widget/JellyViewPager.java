// Stands in for the maker's widget library (com.pelmetor.widget): a ViewPager of cards.
package com.pelmetor.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class JellyViewPager extends ViewPager {
    public JellyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page view of the item at position, or null when that page is not attached. */
    public View findViewFromObject(int position) {
        PagerAdapter adapter = getAdapter();
        adapter.startUpdate(this);
        Object item = adapter.instantiateItem(this, position);
        adapter.finishUpdate(this);
        for (int i = 0; i < getChildCount(); i++) {
            if (adapter.isViewFromObject(getChildAt(i), item)) return getChildAt(i);
        }
        return null;
    }

    /** Moves the current card away, bringing up the next one. */
    public void showPre() {
        setCurrentItem(getCurrentItem() + 1, true);
    }
}
