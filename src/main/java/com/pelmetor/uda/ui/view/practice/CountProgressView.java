/*
 * Draws a row of icons that shows progress as a count: the first mProgress slots use the highlight
 * drawable, and the rest up to mTotalProgress use the dark drawable, with mSpace between icons.
 * init seeds both drawables, both counts and the spacing from layout attributes, and the setters
 * can change them later. onMeasure sizes the view to fit the whole row plus padding. onDraw walks
 * left to right by translating the canvas after each icon, which relies on the setters pinning
 * each drawable's bounds at the origin.
 */
package com.pelmetor.uda.ui.view.practice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmetor.uda.R;

public class CountProgressView extends View {
	private static final String TAG = "CountProgressView";
	
	private float mSpace;
	private Drawable mHightlightDrawable;
	private Drawable mDarkDrawable;
	private int mProgress;
	private int mTotalProgress;
	
	
	/**
	 * Built without attributes, init is skipped, so both drawables stay null and onDraw draws
	 * nothing until the setters supply them.
	 */
	public CountProgressView(Context context) {
		super(context);
	}
	
	public CountProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	public CountProgressView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	
	private void init(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(
				attrs, R.styleable.CountProgressView);
		// indices into R.styleable.CountProgressView
		this.setHighlightDrawable(array.getDrawable(2));
		this.setDarkDrawable(array.getDrawable(3));
		this.setProgress(
				array.getInt(0, 0), false);
		this.setTotalProgress(array.getInt(1, 0), false);
		this.setSpace(array.getDimension(4, 0));
		array.recycle();
	}
	
	
	public void setSpace(float space) {
		mSpace = space;
		this.invalidate();
	}
	
	public void setHighlightDrawable(Drawable drawable) {
		this.setHighlightDrawable(drawable, true);
	}
	
	/**
	 * Bounds are pinned at the origin with the intrinsic size, so onDraw can place every copy just
	 * by translating the canvas.
	 */
	public void setHighlightDrawable(Drawable drawable, boolean invalidate) {
		mHightlightDrawable = drawable;
		if (drawable != null) {
			mHightlightDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		if (invalidate) this.invalidate();
	}
	
	
	public void setDarkDrawable(Drawable drawable) {
		this.setDarkDrawable(drawable, true);
	}
	
	public void setDarkDrawable(Drawable drawable, boolean invalidate) {
		mDarkDrawable = drawable;
		if (drawable != null) {
			mDarkDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		if (invalidate) this.invalidate();
	}
	
	
	/**
	 * Stores the count without requesting a redraw; use the two-argument form with true to
	 * repaint.
	 */
	public void setProgress(int progress) {
		this.setProgress(progress, false);
	}
	
	public void setProgress(int progress, boolean invalidate) {
		mProgress = progress;
		if (invalidate) this.invalidate();
	}
	
	public int getProgress() {
		return mProgress;
	}
	
	
	public void setTotalProgress(int progress) {
		this.setTotalProgress(progress, false);
	}
	
	public void setTotalProgress(int progress, boolean invalidate) {
		mTotalProgress = progress;
		if (invalidate) this.invalidate();
	}
	
	public int getTotalProgress() {
		return mTotalProgress;
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Nothing is drawn unless both drawables exist and the total is non-zero.
		if (mHightlightDrawable == null || mDarkDrawable == null || mTotalProgress == 0) {
			return;
		}
		
		int vHeight = getHeight();
		int vWidth = getWidth();
		if (vWidth <= 0 || vHeight <= 0) {
			return;
		}
		
		int dWidth = mHightlightDrawable.getIntrinsicWidth();
		
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		// Each icon advances the canvas by its own width plus the gap; for example, width 10 and
		// space 4 put icons at x = 0, 14, 28.
		float offset = dWidth + mSpace;
		for (int i=0; i< mProgress; i++) {
			mHightlightDrawable.draw(canvas);
			canvas.translate(offset, 0);
		}
		
		// The dark run continues from where the highlight run stopped, so dark icons fill slots
		// mProgress to mTotalProgress - 1.
		offset = mDarkDrawable.getIntrinsicWidth() + mSpace;
		for (int i=mProgress; i<mTotalProgress; i++) {
			mDarkDrawable.draw(canvas);
			canvas.translate(offset, 0);
		}
		canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int highlightWidth = mHightlightDrawable != null ? mHightlightDrawable.getIntrinsicWidth() : 0;
		int highlightHeight = mHightlightDrawable != null ? mHightlightDrawable.getIntrinsicHeight() : 0;
		
		int darkWidth = mDarkDrawable != null ? mDarkDrawable.getIntrinsicWidth() : 0;
		int darkHeight = mDarkDrawable != null ? mDarkDrawable.getIntrinsicHeight() : 0;
		
		// Example: progress 2 of 5, highlight width 10, dark width 8 and space 4 give 2*10 + 3*8 =
		// 44, plus 4 gaps * 4 = 16, for 60 plus horizontal padding.
		float contentWidth = (mProgress * highlightWidth) + (mTotalProgress - mProgress) * darkWidth;
		int width = Math.round(contentWidth 
				+ ((mTotalProgress > 1? mTotalProgress-1 : 0) * mSpace)) + getPaddingLeft() + getPaddingRight();
		// The height fits the taller of the two drawables.
		int height = Math.max(darkHeight, highlightHeight) + getPaddingTop() + getPaddingBottom();
		
		// EXACTLY always takes the parent's size, AT_MOST only caps an oversized row, and
		// UNSPECIFIED keeps the content size.
		if ((specWidthMode == MeasureSpec.AT_MOST && width > specWidthSize) 
				|| specWidthMode == MeasureSpec.EXACTLY) {
			width = specWidthSize;
		}
		
		if ((specHeightMode == MeasureSpec.AT_MOST && height > specHeightSize) 
				|| specHeightMode == MeasureSpec.EXACTLY) {
			height = specHeightSize;
		}
		
		setMeasuredDimension(width, height);
	}
	
}
