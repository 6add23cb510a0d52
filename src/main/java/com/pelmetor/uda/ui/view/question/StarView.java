/*
 * Draws five circles in a row, the first count of them in one color and the rest in another, sized
 * from the view's height.
 */
package com.pelmetor.uda.ui.view.question;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of five marks, the first count of them filled: a difficulty or mastery level. */
public class StarView extends View {
    private static final int MAX_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each mark gets a 16 dp square; at density 2 that is 32 px, so the preferred size is 160
        // by 32 px.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * MAX_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        for (int i = 0; i < MAX_COUNT; i++) {
            paint.setColor(i < count ? 0xFFF5A623 : 0xFFDDDDDD);
            // Circle i is centred at r plus 2ri and drawn at 0.8 of r. A count above five fills
            // all five marks, and zero or a negative count fills none.
            canvas.drawCircle(r + i * 2 * r, r, r * 0.8f, paint);
        }
    }
}
