/*
 * Lays out and draws a single LaTeX formula. setLatex stores the source and asks for a new layout,
 * onMeasure parses the source into a TeXRender sized to the width the parent allows, and onDraw
 * paints that render inside the padding. onDraw relies on the render built by the latest
 * onMeasure.
 */
package com.pelmetor.richtext.mess;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.richtext.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.tex.Graphics2D;
import com.pelmetor.tex.TeXRender;

/**
 * Draws one formula at texSize in texColor, shrinking it only when its width is bounded.
 */
public class TeXView extends View {
    private final Graphics2D graphics = new Graphics2D();
    private final float texSize;
    private final int texColor;
    private String latex = "";
    private TeXRender render;

    public TeXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeXView);
        // Without these attributes the size is 48 pixels and the colour is opaque black.
        texSize = a.getDimension(R.styleable.TeXView_texSize, 48);
        texColor = a.getColor(R.styleable.TeXView_texColor, 0xFF000000);
        a.recycle();
    }

    public void setLatex(String latex) {
        // A null source is stored as "", so the parse always receives a string.
        this.latex = latex == null ? "" : latex;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = getPaddingLeft() + getPaddingRight();
        // An unspecified width passes 0; any other mode passes the spec size less the horizontal
        // padding, for example AT_MOST 600 with 16 px on each side gives 568.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0
                : MeasureSpec.getSize(widthMeasureSpec) - padding;
        render = RichTextRenderer.getInstance().getLatex().parse(latex, maxWidth, texSize,
                getResources().getDimension(R.dimen.inter_line_spacing), texColor);
        setMeasuredDimension(resolveSize(render.getWidth() + padding, widthMeasureSpec),
                resolveSize(render.getHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        graphics.setCanvas(canvas);
        render.draw(graphics, getPaddingLeft(), getPaddingTop());
    }
}
