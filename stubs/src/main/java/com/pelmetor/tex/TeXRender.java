// Stands in for the maker's TeX renderer (com.pelmetor.tex): a formula laid out as one line of text.
package com.pelmetor.tex;

import android.graphics.Paint;

public class TeXRender {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    TeXRender(String text, int maxWidth, float textSize, int color) {
        this.text = text;
        paint.setColor(color);
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        if (maxWidth > 0 && width > maxWidth) paint.setTextSize(textSize * maxWidth / width);
    }

    /** The text size used, smaller than the one asked for when the formula was shrunk to fit. */
    public float getSize() {
        return paint.getTextSize();
    }

    public int getWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    public int getHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.descent - fm.ascent;
    }

    /** The part of the height below the baseline. */
    public int getDepth() {
        return paint.getFontMetricsInt().descent;
    }

    /** Draws with the formula's top left corner at (x, y). */
    public void draw(Graphics2D g, int x, int y) {
        g.canvas.drawText(text, x, y - paint.getFontMetricsInt().ascent, paint);
    }
}
