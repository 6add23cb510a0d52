// Stands in for the maker's widget library (com.pelmetor.widget): a layout that follows a swipe
// towards its out edge and slides away when the swipe passes the threshold or dismiss() is called.
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeDismissLayout extends FrameLayout {
    public interface OnSwipeListener {
        void onStartSwipe(View view);

        void onOpen(View view);

        void onDismiss(View view);
    }

    private final int edge;
    private final float threshold;
    private final int touchSlop;
    private OnSwipeListener listener;
    private float downX;
    private float downY;
    private boolean swiping;
    private boolean dismissed;

    public SwipeDismissLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeDismissLayout);
        edge = a.getInt(R.styleable.SwipeDismissLayout_swipeOutEdge, 2);
        threshold = a.getFloat(R.styleable.SwipeDismissLayout_swipeThreshold, 0.3f);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDismissListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onOpen(this);
    }

    /** Slides the layout out through its edge, then reports onDismiss once. */
    public void dismiss() {
        if (dismissed) return;
        dismissed = true;
        boolean horizontal = edge % 2 == 0;
        float distance = (edge < 2 ? -1 : 1) * (horizontal ? getWidth() : getHeight());
        (horizontal ? animate().translationX(distance) : animate().translationY(distance))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onDismiss(SwipeDismissLayout.this);
                    }
                });
    }

    /** Distance moved towards the out edge since the finger went down. */
    private float progress(MotionEvent ev) {
        float d = edge % 2 == 0 ? ev.getRawX() - downX : ev.getRawY() - downY;
        return edge < 2 ? -d : d;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && progress(ev) > touchSlop) {
            swiping = true;
            if (listener != null) listener.onStartSwipe(this);
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!onInterceptTouchEvent(ev)) return true;
        float p = Math.max(0, progress(ev)) * (edge < 2 ? -1 : 1);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            if (edge % 2 == 0) setTranslationX(p); else setTranslationY(p);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            if (Math.abs(p) > threshold * (edge % 2 == 0 ? getWidth() : getHeight())) dismiss();
            else animate().translationX(0).translationY(0);
        }
        return true;
    }
}
