/*
 * Horizontal progress bar drawn from two drawables taken from styled attributes: the background
 * fills the padded area and the foreground spans a width proportional to progress over max.
 * setProgress clamps into 0..max and redraws only when the stored value changes.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

public class XProgressBar extends View {

  private Drawable mBg;

  private Drawable mFg;

  private int mProgress;

  private int mMaxProgress;

  /**
   * Reads no attributes, so both drawables stay null and nothing is drawn.
   */
  public XProgressBar(Context context) {
    super(context);
  }

  public XProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    obtainAttrs(attrs);
  }

  public XProgressBar(Context context, AttributeSet attrs, int style) {
    super(context, attrs, style);
    obtainAttrs(attrs);

  }

  private void obtainAttrs(AttributeSet attrs) {
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.XProgressBar);
    mProgress = ta.getInt(R.styleable.XProgressBar_progress, 0);
    mMaxProgress = ta.getInt(R.styleable.XProgressBar_maxProgress, 100);

    mBg = ta.getDrawable(R.styleable.XProgressBar_bg);
    mFg = ta.getDrawable(R.styleable.XProgressBar_fg);
    ta.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int w = getWidth() - (getPaddingLeft() + getPaddingRight());
    int h = getHeight() - (getPaddingTop() + getPaddingBottom());

    int sy = getPaddingTop();
    int sx = getPaddingLeft();

    if (mBg != null) {
      mBg.setBounds(sx, sy, sx + w, sy + h);
      mBg.draw(canvas);
    }

    float ratio = (float)mProgress / mMaxProgress;
    // Foreground width is the padded width times the ratio, rounded to nearest; 200 px at 30 of
    // 100 gives 60 px.
    int x = (int) ((w * ratio) + 0.5);
    if (mFg != null) {
      mFg.setBounds(sx, sy, sx + x, sy + h);
      mFg.draw(canvas);
    }

  }

  public void setMax(int max) {
    mMaxProgress = max;
    invalidate();
  }

  public int getProgress() {
    return mProgress;
  }

  public void setProgress(int progress) {

    // Out-of-range input is clamped, so 150 with max 100 stores 100 and -5 stores 0.
    if (progress < 0) {
      progress = 0;
    }

    if (progress > mMaxProgress) {
      progress = mMaxProgress;
    }

    if (progress != mProgress) {
      mProgress = progress;
      invalidate();
    }
  }
}
