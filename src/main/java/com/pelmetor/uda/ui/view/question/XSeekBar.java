/*
 * Builds a horizontal seek bar from an inflated layout that holds a ProgressBar and a separate
 * thumb view, which is moved by changing its left margin. onInterceptTouchEvent claims a drag once
 * the finger travels past the touch slop. onTouchEvent then shifts the thumb by each move's delta
 * through scrollThumb, which turns the thumb position into progress and reports it to the
 * OnSeekListener. setProgress works the other way, placing the thumb from a value, and is ignored
 * while mIsDraging is set so that outside updates do not fight the finger.
 */
package com.pelmetor.uda.ui.view.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelmetor.uda.R;

public class XSeekBar extends FrameLayout {
	final static String TAG = "XSeekBar";
	
	/**
	 * Callbacks for thumb taps and for the start, each step and the end of a drag; the drag
	 * callbacks receive the current progress.
	 */
	public interface OnSeekListener {
		public void onThumbClick(XSeekBar seekBar, View v);
		public void onStartTrack(XSeekBar seekBar, int progress);
		public void onStopTrack(XSeekBar seekBar, int progress);
		public void onTracking(XSeekBar seekBar, int progress);
	}
	
	
	private ProgressBar mProgressBar;
	private View mThumb;
	private OnSeekListener mListener;
	
	private OnClickListener mThumbClickListener = new OnClickListener() {	
		@Override
		public void onClick(View v) {
			if (mListener != null) {
				mListener.onThumbClick(XSeekBar.this, v);
			}
		}
	};

	private int mTouchSlop = 0;
	private float mFirstX = 0;
	private float mLastX = 0;
	private boolean mIsDraging = false;
	
	public XSeekBar(Context context) {
		super(context);
		init();
	}

	public XSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public XSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.x_seek_bar, this, true);

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mThumb = findViewById(R.id.btn);
		mThumb.setOnClickListener(mThumbClickListener);
		
		mProgressBar.setIndeterminate(false);
		
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
		
	/**
	 * Clamps the move so the thumb stays inside this view, then maps its left edge over the track
	 * (view width minus thumb width) to progress. Example: view 300, thumb 20, new left 140 and
	 * max 100 give 140/280 = 0.5, so progress 50.
	 */
	private void scrollThumb(float dx, boolean shouldCallback) {
		
		int delta = (int)dx;
		int left = mThumb.getLeft();
		int right = mThumb.getRight();
		if (right + delta >= getWidth()) {
			delta = getWidth() - right;
		}
		
		if (left + delta <= 0) {
			delta = -left;
		}
		
		if (delta != 0) {
			LayoutParams params = (LayoutParams)mThumb.getLayoutParams();
			params.leftMargin = params.leftMargin + delta;
			mThumb.setLayoutParams(params);
			
			int trackWidth = getWidth() - mThumb.getWidth();
			int newLeft = left + delta;
			float fraction = newLeft / ((float)trackWidth);
			int progress = (int)(mProgressBar.getMax() * fraction + 0.5);
			mProgressBar.setProgress(progress);
			if (mListener != null && shouldCallback) {
				mListener.onTracking(this, progress);
			}
		}
	}
	
	
	public View getThumb() {
		return mThumb;
	}
	
	
	public void setOnSeekListener(OnSeekListener listener) {
		mListener = listener;
	}
	
	
	public int getProgress() {
		return mProgressBar.getProgress();
	}
	
	public void setMaxProgress(int max) {
		mProgressBar.setMax(max);
	}
	
	public int getMaxProgress() {
		return mProgressBar.getMax();
	}
	
	/**
	 * Example: progress 25 of 100 with view 300 and thumb 20 places the thumb at 280 * 0.25 = 70;
	 * the move fires no onTracking callback.
	 */
	public void setProgress(int progress) {
		if (!mIsDraging) {
			mProgressBar.setProgress(progress);
			float fraction = (float)progress / getMaxProgress();
			int thumbLeft = (int)((getWidth() - mThumb.getWidth()) * fraction + 0.5);
			int delta = thumbLeft - mThumb.getLeft();
			scrollThumb(delta, false);
		}
	}
	
	public void setSecondaryProgress(int progress) {
		mProgressBar.setSecondaryProgress(progress);
	}
	
	/**
	 * Re-applies the current progress when the size changes, because the thumb's pixel position
	 * depends on the width.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			setProgress(getProgress());
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mThumb.setEnabled(enabled);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isEnabled()) return false;
		if (mIsDraging) return true;

		float x = event.getX();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mFirstX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves within the slop stay with the children, so a tap can still reach the thumb's
			// click listener; past the slop, mLastX is reset here so the first drag step does not
			// jump by the slop.
			float dx = Math.abs(x - mFirstX);
			if (dx < mTouchSlop) {
				mIsDraging = false;
			} else {
				mLastX = x;
				mIsDraging = true;
				if (mListener != null) {
					mListener.onStartTrack(this, getProgress());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsDraging = false;
			break;
		}
		
		// Returning true routes the rest of the gesture to onTouchEvent.
		return mIsDraging;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			mIsDraging = false;
			return false;
		}
		
		float x = event.getX();
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the down, for example a touch on the track.
			mFirstX = mLastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = x - mLastX;
			mLastX = x;
			scrollThumb(dx, true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsDraging = false;
			if (mListener != null) {
				mListener.onStopTrack(this, getProgress());
			}
			break;
		}

		// Returning true keeps the later events of the gesture coming here.
		return true;
	}
	
}
