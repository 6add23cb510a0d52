/*
 * Draws a horizontal bar with a filled portion and a thumb that marks progress against a maximum.
 * readAttributes takes the three drawables, the pixel sizes and the starting values from XML, and
 * the setters replace some of them. onDraw centres the bar and thumb vertically and places the
 * thumb so it stays inside the view at both ends.
 */
package com.pelmetor.uda.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

public class IndicatorProgressBar extends View
{
    private int maxProgress;
    private int progress;
    private int barHeight;
    private int thumbHeight;
    private int thumbWidth;

    private Drawable background;
    private Drawable progressDrawable;
    private Drawable thumbDrawable;

    public IndicatorProgressBar(Context context)
    {
        super(context);
        readAttributes(null);
    }

    public IndicatorProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttributes(attrs);
    }

    public IndicatorProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IndicatorProgressBar(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs)
    {
        TypedArray a =
                getContext().obtainStyledAttributes(attrs, R.styleable.IndicatorProgressBar);
        // Fallbacks when the attributes are absent: a bar 18 px high, a thumb 32 by 32 px, and
        // progress 0 out of 100.
        barHeight = a.getDimensionPixelSize(3, 18);
        thumbHeight = a.getDimensionPixelSize(4, 32);
        thumbWidth = a.getDimensionPixelSize(5, 32);
        progress = a.getInt(6, 0);
        maxProgress = a.getInt(7, 100);

        // Any of the three drawables may be missing; onDraw skips whichever is null.
        background = a.getDrawable(0);
        progressDrawable = a.getDrawable(1);
        thumbDrawable = a.getDrawable(2);

        a.recycle();
    }

    public IndicatorProgressBar setThumbDrawable(int drawableRes)
    {
        // Takes a drawable resource id.
        thumbDrawable = getContext().getResources().getDrawable(drawableRes);
        return this;
    }

    public IndicatorProgressBar setThumbSize(int width, int height)
    {
        // Both arguments are dimension resource ids, not pixel sizes.
        thumbWidth = getContext().getResources().getDimensionPixelSize(width);
        thumbHeight = getContext().getResources().getDimensionPixelSize(height);
        return this;
    }

    public IndicatorProgressBar setProgress(int progress)
    {
        // Stores the value only; it shows on the next draw.
        this.progress = progress;
        return this;
    }

    public int getMaxProgress()
    {
        return maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int width = getWidth();
        int height = getHeight();

        // Centres the bar: in a 40-pixel-high view with an 18-pixel bar, the top is (40 - 18) / 2
        // = 11.
        int barTop = (height - barHeight) / 2;

        if (background != null)
        {
            background.setBounds(0, barTop, 0 + width, barTop + barHeight);
            background.draw(canvas);
        }
        final float progressRatio = progress / (float) maxProgress;
        float progressLeft = 0;
        // The thumb travels over the width less its own width, so it never passes the right edge:
        // width 332, thumb 32 and progress 50 of 100 give (332 - 32) * 0.5 = 150.
        float thumbPos = progressLeft + (width - thumbWidth) * progressRatio;

        if (progressDrawable != null)
        {
            // The filled part ends at the thumb's centre, 150 + 16 = 166 in the example above.
            progressDrawable.setBounds(0, barTop, (int) thumbPos + thumbWidth / 2, barTop
                    + barHeight);
            progressDrawable.draw(canvas);
        }

        int thumbTop = (height - thumbHeight) / 2;
        if (thumbDrawable != null)
        {
            thumbDrawable.setBounds((int) thumbPos, thumbTop, (int) thumbPos + thumbWidth, thumbTop
                    + thumbHeight);
            thumbDrawable.draw(canvas);
        }
    }
}
