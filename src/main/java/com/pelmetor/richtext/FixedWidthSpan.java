/*
 * Invisible span that reserves a fixed horizontal extent. getSize reports the shared static width
 * for whatever text it covers, and draw paints nothing, which leaves blank space.
 */
package com.pelmetor.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class FixedWidthSpan extends ReplacementSpan {
    static int width = 88888;

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // Do Nothing
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        return width;
    }
}
