// Stands in for the maker's widget library (com.pelmetor.widget): a TextView that can draw a
// coloured block before its text.
package com.pelmetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColorBlockTextView extends TextView {
    private final Paint blockPaint = new Paint();
    private final int blockWidth;
    private final int blockGap;
    private boolean showBlock;

    public ColorBlockTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorBlockTextView);
        blockPaint.setColor(a.getColor(R.styleable.ColorBlockTextView_blockColor, 0xFF2D9CDB));
        blockWidth = a.getDimensionPixelSize(R.styleable.ColorBlockTextView_blockWidth, 8);
        blockGap = a.getDimensionPixelSize(R.styleable.ColorBlockTextView_blockGap, 8);
        showBlock = a.getBoolean(R.styleable.ColorBlockTextView_showBlock, true);
        a.recycle();
    }

    public void setShowBlock(boolean show) {
        showBlock = show;
        requestLayout();
        invalidate();
    }

    public void setBlockColorRes(int colorRes) {
        blockPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft() + (showBlock ? blockWidth + blockGap : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBlock) {
            int left = getScrollX() + getPaddingLeft();
            canvas.drawRect(left, getScrollY() + getPaddingTop(), left + blockWidth,
                    getScrollY() + getHeight() - getPaddingBottom(), blockPaint);
        }
    }
}
