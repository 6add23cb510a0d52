/*
 * Draws one horizontal line across the view's full width, placed near the vertical centre, with
 * colour and thickness taken from XML attributes when they are given.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

public class CenterLineView extends View{

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineColor;
    private int lineWidth = 1;

    public CenterLineView(Context context) {
        super(context);
    }

    public CenterLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CenterLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs){
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CenterLineView);
        lineColor = a.getColor(0,Color.GRAY);
        // Rounds the dimension to whole pixels, so 1.6 becomes 2; with no attribute the default of
        // 1 stays 1.
        lineWidth = (int) (a.getDimension(1, 1) + 0.5);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Takes half the height, adds 0.5, subtracts half the line width and truncates: height 10
        // and width 2 give 5 + 0.5 - 1 = 4.5, so y = 4.
        int y = (int) (getHeight()/2f + 0.5 - lineWidth/2f);
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
