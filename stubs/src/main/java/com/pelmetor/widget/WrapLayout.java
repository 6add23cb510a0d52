// Stands in for the maker's widget library (com.pelmetor.widget): lays its children out in rows,
// starting a new row when the next child no longer fits.
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WrapLayout extends ViewGroup {
    private final int rowGap;
    private final int colGap;

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WrapLayout);
        rowGap = a.getDimensionPixelSize(R.styleable.WrapLayout_rowGap, 0);
        colGap = a.getDimensionPixelSize(R.styleable.WrapLayout_colGap, 0);
        a.recycle();
    }

    /** Places the children within width (or only measures when layout is false); returns the height used. */
    private int flow(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + rowGap;
                rowHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            x += w + colGap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) used += getChildAt(i).getMeasuredWidth() + colGap;
        setMeasuredDimension(resolveSize(Math.min(width, used + getPaddingLeft() + getPaddingRight()), widthMeasureSpec),
                resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }
}
