/*
 * Image view that paints a translucent rectangle over the top fraction of its height given by
 * progress, drawn after the image itself.
 */
package com.pelmetor.uda.ui.view.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The scanned picture with the part scanned so far (0..1, top down) shaded over it. */
public class ScanProgressView extends ImageView {
    private final Paint paint = new Paint();
    private float progress;

    public ScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(96, 45, 156, 219));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped to 0..1, so 1.4 draws as 1 and -0.2 as 0; each change redraws.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public void destroy() {
        // Drops the drawable, so the view no longer holds the image.
        setImageDrawable(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight() * progress, paint);
    }
}
