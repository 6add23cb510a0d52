/*
 * Draws a circular progress indicator: a full background ring, a foreground arc sweeping clockwise
 * from twelve o'clock in proportion to progress over max, and optional multi-line text centred
 * inside. Sizes and colours come from styled attributes in init, falling back to the constants.
 * The setters only store values and optionally schedule a redraw. onDraw centres everything in the
 * view and calls the draw helpers in order; they share one Paint, and each helper resets its
 * style, stroke and colour before use.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

public class CircleProgressView extends View {

    private static final int DEFAULT_RADIUS = 100;
    private static final int DEFAULT_RING_THICKNESS = 10;
    private static final int DEFAULT_PROGRESS_FOREGROUND_COLOR = Color.BLUE;
    private static final int DEFAULT_PROGRESS_BACKGROUND_COLOR = Color.GRAY;
    private static final int DEFAULT_TEXT_LINE_SPACE = 5;

    /**
     * Outer radius of the ring in pixels; the stroke is painted inward from it.
     */
    private int mRadius;
    private int mRingThickness;
    private int mColorInnerText;
    private int mColorProgressBackground;
    private int mColorProgressForeground;
    private int mInnerTextSize;
    private int mInnerTextLinespace;
    private String mInnerText;

    private int mMaxValue;
    private int mProgress;

    private Paint mPaint;
    private RectF mRect;

    public CircleProgressView(Context context) {
        super(context);
        init(null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mRadius = DEFAULT_RADIUS;
        mRingThickness = DEFAULT_RING_THICKNESS;
        // Inner text defaults to the same colour as the foreground arc.
        mColorInnerText = DEFAULT_PROGRESS_FOREGROUND_COLOR;
        mColorProgressBackground = DEFAULT_PROGRESS_BACKGROUND_COLOR;
        mColorProgressForeground = DEFAULT_PROGRESS_FOREGROUND_COLOR;
        mInnerTextLinespace = DEFAULT_TEXT_LINE_SPACE;
        // Text size comes from the default radius (100 / 4 = 25 px) before any styled radius is
        // read, so a styled radius alone does not rescale the text.
        mInnerTextSize = Math.round(mRadius / 4.0f);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CircleProgressView);
            mRadius = ta.getDimensionPixelSize(R.styleable.CircleProgressView_circle_radius,
                    mRadius);
            mRingThickness = ta.getDimensionPixelSize(R.styleable.CircleProgressView_ring_thickness,
                    mRingThickness);
            mColorInnerText = ta.getColor(R.styleable.CircleProgressView_innertext_color,
                    mColorInnerText);
            mInnerText = ta.getString(R.styleable.CircleProgressView_innertext);
            mColorProgressBackground = ta
                    .getColor(R.styleable.CircleProgressView_color_background,
                            mColorProgressBackground);
            mColorProgressForeground = ta
                    .getColor(R.styleable.CircleProgressView_color_foreground,
                            mColorProgressForeground);
            mInnerTextSize = ta.getDimensionPixelSize(R.styleable.CircleProgressView_innertext_size, mInnerTextSize);
            // Max and progress are only read here; without attributes they keep the field default
            // of zero until the setters run.
            mMaxValue = ta.getInt(R.styleable.CircleProgressView_max_value, 100);
            mProgress = ta.getInt(R.styleable.CircleProgressView_progress, 0);

            // Recycle the TypedArray once every value is read so the framework can reuse it.
            ta.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Centre alignment makes drawText's x the horizontal middle of each line, so passing
        // centerX centres the text.
        mPaint.setTextAlign(Align.CENTER);
        mPaint.setTextSize(mInnerTextSize);
    }

    public void setMaxValue(int maxValue)
    {
        setMaxValue(maxValue, true);
    }

    /**
     * Passing false lets a caller batch several changes into one redraw; postInvalidate may be
     * called off the UI thread.
     */
    public void setMaxValue(int maxValue, boolean invalidate) {
        mMaxValue = maxValue;
        if (invalidate) {
            postInvalidate();
        }
    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    public void setProgress(int progress, boolean invalidate) {
        mProgress = progress;
        if (invalidate) {
            postInvalidate();
        }
    }

    public void setInnerText(String text) {
        setInnerText(text, true);
    }

    public void setInnerText(String text, boolean invalidate) {
        mInnerText = text;
        if (invalidate) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int vWidth = getWidth();
        int vHeight = getHeight();
        if (vWidth > 0 && vHeight > 0) {
            int centerX = Math.round(vWidth / 2.0f);
            int centerY = Math.round(vHeight / 2.0f);
            drawBackgroundRing(canvas, centerX, centerY);
            // Zero or negative progress skips the arc entirely.
            if (mProgress > 0) {
                drawForgroundRing(canvas, centerX, centerY);
            }
            if (!TextUtils.isEmpty(mInnerText)) {
                drawInnerText(canvas, centerX, centerY);
            }
        }
    }

    protected void drawBackgroundRing(Canvas canvas, int centerX, int centerY) {
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(mRingThickness);
        mPaint.setColor(mColorProgressBackground);
        // A stroke is centred on its path, so a path radius of mRadius - thickness/2 keeps the
        // outer edge at mRadius; radius 100 and thickness 10 put the path at 95 and paint from 90
        // to 100.
        canvas.drawCircle(centerX, centerY, mRadius - mRingThickness / 2.0f, mPaint);
    }

    protected void drawForgroundRing(Canvas canvas, int centerX, int centerY) {
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeWidth(mRingThickness);
        mPaint.setColor(mColorProgressForeground);
        if (mRect == null) {
            mRect = new RectF();
        }
        // An empty rect moved to the centre point, then a negative inset, grows it by mRadius -
        // thickness/2 on every side, matching the background ring (centre ±95 for 100/10).
        mRect.setEmpty();
        mRect.offset(centerX, centerY);
        mRect.inset(mRingThickness /2.0f - mRadius, mRingThickness / 2.0f - mRadius);
        // Progress is scaled to 360 degrees, so 25 of 100 gives 90; a start angle of -90 is twelve
        // o'clock and a positive sweep runs clockwise.
        float progressDegree = (float)mProgress/mMaxValue * 360;
        canvas.drawArc(mRect, -90, progressDegree, false, mPaint);
    }

    protected void drawInnerText(Canvas canvas, int centerX, int centerY) {
        mPaint.setStyle(Style.FILL);
        mPaint.setColor(mColorInnerText);
        String[] lines = mInnerText.split("\n");
        // Block height is one text size per line plus one gap between lines; two lines at 25 px
        // with 5 px spacing give 55, so textTop is centerY - 28.
        int textHeight = (lines.length) * mInnerTextSize + (lines.length - 1) * mInnerTextLinespace;
        int textTop = centerY - Math.round(textHeight / 2.0f);
        for(String line : lines) {
            // drawText's y is the baseline, so adding mInnerTextSize puts each baseline at the
            // bottom of its line slot.
            canvas.drawText(line, centerX, mInnerTextSize + textTop, mPaint);
            textTop += mInnerTextSize + mInnerTextLinespace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size set here replaces the one from super whatever the parent's spec: diameter plus
        // padding, so radius 100 with 8 px padding on each side gives 216.
        int width = getPaddingLeft() + mRadius * 2 + getPaddingRight();
        int height = getPaddingTop() + mRadius * 2 + getPaddingBottom();
        setMeasuredDimension(width, height);
    }
}
