/*
 * Draws its covered text unchanged with the current paint, measuring the covered substring with
 * StaticLayout.getDesiredWidth rounded to whole pixels. Being a replacement span, it makes layout
 * treat that text as one unbreakable unit.
 */
package com.pelmetor.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSpan extends ReplacementSpan {
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        canvas.drawText(text.subSequence(start, end).toString(), x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        return Math.round(StaticLayout.getDesiredWidth(text.subSequence(start, end).toString(), (TextPaint) paint));
    }
}
