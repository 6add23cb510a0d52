/*
 * Inline LaTeX formula drawn in place of its covered text. attachView must run before layout: it
 * reads the TextView's text size, content width, colour and inter-line spacing, and parses the
 * source into a TeXRender through the shared LaTeX instance. getSize then reports the formula's
 * width, capped at the content width, and stores the baseline that draw uses to place the render.
 */
package com.pelmetor.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.pelmetor.richtext.mess.RichTextHelper;
import com.pelmetor.tex.Graphics2D;
import com.pelmetor.tex.TeXRender;

public class TeXSpan extends ReplacementSpan implements ViewAttachable {
    private Graphics2D graphics = new Graphics2D();
    private TeXRender texRender;
    private int maxWidth;
    private float textSize;
    private String source;
    private int baseline;

    public TeXSpan(String source) {
        this.source = source;
    }

    @Override
    public void attachView(TextView view) {
        textSize = view.getTextSize();
        maxWidth = RichTextHelper.getContentWidth(view);
        int color = view.getCurrentTextColor();
        float interSpace = view.getContext().getResources().getDimension(R.dimen.inter_line_spacing);
        texRender = RichTextRenderer.getInstance().getLatex().parse(source, maxWidth, textSize, interSpace, color);
    }

    public boolean hasSizeChanged() {
        return texRender.getSize() != textSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (texRender == null) {
            return;
        }
        graphics.setCanvas(canvas);
        // Passes y minus the baseline stored by getSize, so correct placement relies on getSize
        // having run with non-null metrics.
        texRender.draw(graphics, (int) x, y - baseline);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        // Reports zero width until attachView has supplied a positive width and text size.
        if (maxWidth <= 0 || textSize <= 0) {
            return 0;
        }
        int height = texRender.getHeight();
        if (fm != null) {
            // The baseline is the part of the formula above the text baseline. Height 40 with
            // depth 10 gives baseline 30, so ascent is -30 and descent is 10.
            baseline = (height - texRender.getDepth());
            fm.top = fm.ascent = -baseline;
            fm.bottom = fm.descent = height - baseline;
        }
        // Adds 4 units of room to the render width, but never exceeds the content width.
        return Math.min(texRender.getWidth() + 4, maxWidth);
    }
}
