/*
 * Draws a horizontal bar for a correct-answer percentage. The whole view is filled with a
 * background colour, then a bar is painted from the left edge, its width being that share of the
 * screen width minus 26dp. A percentage label is drawn over it. setCorrectRate stores the value
 * and uses postInvalidate, so it may be called from a non-UI thread.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.pelmetor.uda.R;

public class RadarProgressBar extends View {
    public RadarProgressBar(Context context) {
        super(context);

        initPaints(context);
    }

    public RadarProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    public RadarProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints(context);
    }

    /**
     * Created once in initPaints from every constructor, so onDraw only sets stroke width, size
     * and alignment.
     */
    Paint ringPaint;
    Paint textPaint;

    private int backgroundColor;

    private void initPaints(Context context) {
        ringPaint = new Paint();
        ringPaint.setColor(context.getResources().getColor(R.color.radar_progress_ring));
        ringPaint.setAntiAlias(true);

        backgroundColor = context.getResources().getColor(R.color.radar_progress_background);

        //init text paint
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.radar_progress_text));
        textPaint.setAntiAlias(true);
    }

    /**
     * 百分比
     */
    private int correctRate;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        final float density = dm.density;

        //width x height = (screenWidth - padding) * rate : 25;
        int width = (dm.widthPixels - (int) (0.5f + 26 * density)) * correctRate / 100;

        ringPaint.setStrokeWidth(3f);
        canvas.drawColor(backgroundColor);
        // The bar height is a fixed 25dp rounded to whole pixels, with its top at the view's top
        // edge.
        canvas.drawRect(0, 0, width, (int) (0.5f + 25 * density), ringPaint);

        //text
        final int fontSize = (int) (0.5f + 10 * dm.scaledDensity);
        textPaint.setTextSize(fontSize);
        // Below 15 percent the label is left-aligned and starts at the bar's midpoint, so it runs
        // rightward past a short bar. Otherwise it is centred on the bar. The text baseline sits
        // 16dp from the top in both cases.
        if (correctRate < 15) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            int x = width / 2;
            int y = (int) (0.5f + 16 * density);
            canvas.drawText(correctRate + "%正确", x, y, textPaint);
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
            int x = width / 2;
            int y = (int) (0.5f + 16 * density);
            canvas.drawText(correctRate + "%正确", x, y, textPaint);
        }
    }

    public void setCorrectRate(int correctRate) {
        this.correctRate = correctRate;

        //reload UI, reflect change in UI immediately
        postInvalidate();
    }
}
