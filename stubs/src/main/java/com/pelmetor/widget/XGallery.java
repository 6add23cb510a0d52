// Stands in for the maker's widget library (com.pelmetor.widget): a horizontal strip of adapter
// cells that centres the selected one and snaps to the nearest cell after a drag.
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.Scroller;

public class XGallery extends XAdapterView {
    public static class SimpleOnXGalleryScrollListener {
        public void onScrollStop() {
        }
    }

    private final Scroller scroller;
    private final int spacing;
    private final int duration;
    private final int touchSlop;
    private Adapter adapter;
    private SimpleOnXGalleryScrollListener scrollListener;
    private int selected;
    private int reported = -1;
    private float downX;
    private float lastX;
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) return;
            scrollTo(scroller.getCurrX(), 0);
            if (!scroller.isFinished()) postOnAnimation(this);
            else if (scrollListener != null) scrollListener.onScrollStop();
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public XGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XGallery);
        spacing = a.getDimensionPixelSize(R.styleable.XGallery_spacing, 0);
        duration = a.getInt(R.styleable.XGallery_animationDuration, 300);
        a.recycle();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        selected = 0;
        reported = -1;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        populate();
    }

    public void setOnGalleryScrollListener(SimpleOnXGalleryScrollListener listener) {
        scrollListener = listener;
    }

    public void setSelection(int position) {
        setSelection(position, false);
    }

    /** Centres the cell at position (clamped to the adapter), scrolling there when animate is set. */
    public void setSelection(int position, boolean animate) {
        int count = getChildCount();
        if (count == 0) return;
        selected = Math.max(0, Math.min(position, count - 1));
        int dx = scrollTarget(selected) - getScrollX();
        if (animate && dx != 0) {
            scroller.startScroll(getScrollX(), 0, dx, 0, duration);
            postOnAnimation(scrollStep);
        } else {
            scrollBy(dx, 0);
        }
        if (selected != reported && selectedListener != null) {
            reported = selected;
            selectedListener.onItemSelected(this, getChildAt(selected), selected, adapter.getItemId(selected));
        }
    }

    private void populate() {
        int count = adapter == null ? 0 : adapter.getCount();
        View[] old = new View[getChildCount()];
        for (int i = 0; i < old.length; i++) old[i] = getChildAt(i);
        removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, i < old.length ? old[i] : null, this);
            addViewInLayout(child, -1, child.getLayoutParams() != null ? child.getLayoutParams() : generateDefaultLayoutParams(), true);
        }
        if (selected >= count) selected = Math.max(0, count - 1);
        requestLayout();
        invalidate();
    }

    private int scrollTarget(int position) {
        View child = getChildAt(position);
        return (child.getLeft() + child.getRight() - getWidth()) / 2;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getChildCount() > 0 ? (r - l - getChildAt(0).getMeasuredWidth()) / 2 : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int top = (b - t - h) / 2;
            child.layout(x, top, x + w, top + h);
            x += w + spacing;
        }
        if (scroller.isFinished() && getChildCount() > 0) scrollTo(scrollTarget(selected), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = lastX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap picks the cell under the finger; a drag settles on the cell nearest the centre.
                int x = getScrollX() + (Math.abs(ev.getX() - downX) > touchSlop ? getWidth() / 2 : (int) ev.getX());
                int best = selected;
                for (int i = 0; i < getChildCount(); i++) {
                    View c = getChildAt(i);
                    if (Math.abs(c.getLeft() + c.getRight() - 2 * x) < Math.abs(getChildAt(best).getLeft() + getChildAt(best).getRight() - 2 * x)) best = i;
                }
                setSelection(best, true);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
