/*
 * Draws a one-time guide overlay from a flat int array passed in ARG_MASKS, with seven values per
 * highlighted region. Drawing waits for the first layout pass, because only then is the gap
 * between the display height and the content view's height known. That gap is subtracted from each
 * region's y. Tapping the overlay closes the activity.
 */
package com.pelmetor.uda.ui.activity;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.util.IntentUtils;

public class MaskActivity extends BaseActivity implements
		ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

	public static final String ARG_MASKS = "arg_masks";

	private ImageView mImg;

	private int[] mMasks;
	private int mBarH;
	private View mRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mask);

		mMasks = getIntent().getIntArrayExtra(ARG_MASKS);
		mImg = (ImageView) findViewById(R.id.mask);
		mImg.setOnClickListener(this);
		mRoot = getWindow().getDecorView().findViewById(android.R.id.content);
		mRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	private void getBarH() {
		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);
		// Example: a display 1920 px high with a content view 1776 px high gives mBarH 144, so a
		// region given at y 400 is drawn at 256.
		mBarH = m.heightPixels - mRoot.getHeight();
	}

	public void onGlobalLayout() {
		// The listener is removed first so the overlay drawable is built once, not on every later
		// layout.
		IntentUtils.removeOnGlobalLayoutListener(mRoot, this);

		getBarH();
		IntentUtils.setBackground(mImg, new MaskDrawable());
	}

	public void onClick(View v) {
		finish();
	}

	protected class MaskDrawable extends Drawable {
		@Override
		public void draw(Canvas canvas) {
			Drawable d = null;

			int[] m = mMasks;
			// Each pass reads seven values through i++, so the array length must be a multiple of
			// seven.
			for (int i = 0; i < m.length;) {
				// mask region coordinate
				final int x = m[i++];
				final int y = m[i++] - mBarH;
				int w = m[i++];
				int h = m[i++];

				// mask region background
				int bg = m[i++];
				if (bg != -1) {
					d = getResources().getDrawable(bg);
				}
				// A zero width or height takes the background drawable's intrinsic size.
				if (w == 0) {
					w = d.getIntrinsicWidth();
				}
				if (h == 0) {
					h = d.getIntrinsicHeight();
				}
				if (d != null) {
					d.setBounds(x, y, x + w, y + h);
					d.draw(canvas);
				}

				// description.
				int g = m[i++];
				final Resources res = getResources();
				int rid = m[i++];
				d = res.getDrawable(rid);
				final int dh = d.getIntrinsicHeight();
				final int dw = d.getIntrinsicWidth();
				final int x1, y1;
				// Places the description drawable relative to the region. For TOP |
				// CENTER_HORIZONTAL with x 100, w 200 and dw 300, x1 = 100 - 50 = 50, so both
				// share a centre line, and y1 puts it just above the region. Any gravity not
				// listed pins it to the region's top-left corner.
				switch (g) {
				case Gravity.RIGHT:
					x1 = x + w;
					y1 = y;
					break;
				case Gravity.CENTER:
					x1 = x + (w - dw) / 2;
					y1 = y + (h - dh) / 2;
					break;
				case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
					x1 = x - (dw - w) / 2;
					y1 = y - dh;
					break;
				case Gravity.TOP | Gravity.RIGHT:
					x1 = x + w;
					y1 = y;
					break;
				case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
					x1 = x - (dw - w) / 2;
					y1 = y + h;
					break;
				case Gravity.BOTTOM | Gravity.RIGHT:
					x1 = x - (dw - w);
					y1 = y + h;
					break;
				default:
					x1 = x;
					y1 = y;
					break;
				}
				d.setBounds(x1, y1, x1 + dw, y1 + dh);
				d.draw(canvas);
				// d is cleared so that a next region with background -1 does not draw this
				// description drawable again as its background.
				d = null;
			}
		}

		/**
		 * Alpha and colour filters are ignored; the overlay always draws its drawables unchanged.
		 */
		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return PixelFormat.UNKNOWN;
		}
	}
}
