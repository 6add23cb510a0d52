// Stand-in for the maker's cropper library: shows a bitmap fitted to the view with a crop window
// that a drag moves (inside) or resizes (near a corner); getCroppedBitmap returns the window's
// part of the bitmap.
package com.pelmetor.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelmetor.cropper.core.Configuration;

public class ImageCropView extends View {
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private final Configuration config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF image = new RectF();
    private final RectF window = new RectF();
    private Bitmap original;
    private Bitmap bitmap;
    private float scale;
    private int handle;
    private float lastX, lastY;

    public ImageCropView(Context context, Configuration config) {
        super(context);
        this.config = config;
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = Configuration.createDefault();
    }

    public void setBitmap(Bitmap b) {
        original = b;
        bitmap = b;
        fit();
    }

    public void rotateRight() {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            fit();
        }
    }

    public void reset() {
        bitmap = original;
        fit();
    }

    public Rect getCropWinRect() {
        Rect r = new Rect();
        window.round(r);
        return r;
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null || window.isEmpty()) {
            return bitmap;
        }
        int x = clamp(Math.round((window.left - image.left) / scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((window.top - image.top) / scale), 0, bitmap.getHeight() - 1);
        int w = clamp(Math.round(window.width() / scale), 1, bitmap.getWidth() - x);
        int h = clamp(Math.round(window.height() / scale), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Fits the bitmap into the view, centred, and opens the window over all of it. */
    private void fit() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || w <= 0 || h <= 0) {
            image.setEmpty();
        } else {
            scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
            float left = getPaddingLeft() + (w - bw) / 2, top = getPaddingTop() + (h - bh) / 2;
            image.set(left, top, left + bw, top + bh);
        }
        window.set(image);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || image.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, image, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(config.backgroundAlpha, 0, 0, 0));
        canvas.drawRect(image.left, image.top, image.right, window.top, paint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, paint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, paint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(handle != 0 ? config.borderColorHighlight : config.borderColor);
        canvas.drawRect(window, paint);
        float len = Math.min(touchRadius(), Math.min(window.width(), window.height()) / 2);
        paint.setStrokeWidth(config.cornerThickness);
        paint.setColor(handle != 0 ? config.cornerColorHighlight : config.cornerColor);
        for (float x : new float[]{window.left, window.right}) {
            for (float y : new float[]{window.top, window.bottom}) {
                canvas.drawLine(x, y, x == window.left ? x + len : x - len, y, paint);
                canvas.drawLine(x, y, x, y == window.top ? y + len : y - len, paint);
            }
        }
    }

    private float touchRadius() {
        return 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || image.isEmpty()) {
            return false;
        }
        float x = ev.getX(), y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float r = touchRadius();
                handle = 0;
                if (Math.abs(x - window.left) < r) handle |= LEFT;
                else if (Math.abs(x - window.right) < r) handle |= RIGHT;
                if (Math.abs(y - window.top) < r) handle |= TOP;
                else if (Math.abs(y - window.bottom) < r) handle |= BOTTOM;
                if ((handle & (LEFT | RIGHT)) == 0 || (handle & (TOP | BOTTOM)) == 0) {
                    handle = window.contains(x, y) ? MOVE : 0;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float minW = Math.min(config.cropWidthMin, image.width());
                float minH = Math.min(config.cropHeightMin, image.height());
                if (handle == MOVE) {
                    window.offset(clamp(x - lastX, image.left - window.left, image.right - window.right),
                            clamp(y - lastY, image.top - window.top, image.bottom - window.bottom));
                }
                if ((handle & LEFT) != 0) window.left = clamp(x, image.left, window.right - minW);
                if ((handle & RIGHT) != 0) window.right = clamp(x, window.left + minW, image.right);
                if ((handle & TOP) != 0) window.top = clamp(y, image.top, window.bottom - minH);
                if ((handle & BOTTOM) != 0) window.bottom = clamp(y, window.top + minH, image.bottom);
                break;
            default:
                handle = 0;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
