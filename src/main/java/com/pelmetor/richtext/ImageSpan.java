/*
 * Inline image for a TextView that is also the image loader's target. The constructor shows a
 * default drawable. JsonRichTextRenderer.display calls attachView to bind the TextView weakly and
 * record its width, and when links are on it hands the span to the loader. getSize scales the
 * drawable down to the view's content width and sets font metrics so the line is as tall as the
 * image. When the bitmap arrives, setImageBitmap swaps in the new drawable and sets the view's
 * text again, so layout measures the span once more.
 */
package com.pelmetor.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.WeakReference;

public class ImageSpan extends ReplacementSpan implements ImageAware, ViewAttachable {
    private Drawable drawable;
    /**
     * Held weakly so the span does not keep the TextView alive. Once it is cleared, getView
     * returns null, getSize returns 0 and isCollected reports true.
     */
    private WeakReference viewRef;
    private float density;
    private boolean clickable;
    /**
     * View width captured in attachView. A value of 0 or less turns off the down-scaling in
     * getSize.
     */
    private int viewWidth;
    String url;


    public ImageSpan(Context context, int defaultImageRes, String url) {
        drawable = context.getResources().getDrawable(defaultImageRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.url = url;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Falls back to 1.0 when the reported density is not positive, because setImageBitmap
        // multiplies bitmap sizes by it.
        density = dm.density > 0 ? dm.density : 1.0f;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void attachView(TextView view) {
        viewRef = new WeakReference(view);
        viewWidth = view.getWidth();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public TextView getView() {
        TextView view = viewRef != null ? (TextView) viewRef.get() : null;
        return view;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Rect bounds = b.getBounds();
        canvas.save();
        // Moves the origin to the span's left edge and centres the drawable vertically in the line
        // box. For top 0, bottom 120 and a 100 px tall image, the offset is (120 - 100) / 2 = 10.
        // The save and restore keep this translation out of later drawing on the same canvas.
        canvas.translate(x, top + (bottom - top - bounds.bottom) / 2f);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getId() {
        // The span's identity hash serves as its id, so the loader can tell each span apart.
        return this.hashCode();
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.FIT_INSIDE;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        TextView view = getView();
        if (view == null) {
            return 0;
        }
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        if (viewWidth > 0) {
            int maxW = viewWidth - view.getCompoundPaddingLeft()
                    - view.getCompoundPaddingRight();
            // Shrinks the drawable, keeping its aspect ratio, when it is wider than the view minus
            // its compound paddings. For example, maxW 300 and bounds 600x400 give scale 0.5 and
            // new bounds 300x200. The bounds are written back so that draw uses the same size.
            if (bounds.width() > maxW) {
                float scale = (float) maxW / bounds.width();
                bounds.set(0, 0, (int) (scale * bounds.width()), (int) (scale * bounds.height()));
                d.setBounds(bounds);
            }
        }
        if (fm != null) {
            // Makes the ascent equal to the image height with nothing below the baseline, so the
            // image sits on the baseline and the line grows to fit it.
            fm.ascent = -bounds.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // The bounds start at 0, so right is the width.
        return bounds.right;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public View getWrappedView() {
        return getView();
    }

    @Override
    public boolean isCollected() {
        return getView() == null;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        TextView view = getView();
        // Returns true even when nothing is updated because the view is gone or its text is not
        // Spanned.
        if (view == null) return true;
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) return true;

        drawable = new BitmapDrawable(RichTextRenderer.getInstance().getConfig().getContext().getResources(), bitmap);
        // Bitmap pixels are multiplied by density, so a 100x50 bitmap at density 2 gets bounds
        // 200x100. getSize may later shrink these to the view width.
        int scaledWidth = Math.round(bitmap.getWidth() * density);
        int scaledHeight = Math.round(bitmap.getHeight() * density);
        drawable.setBounds(0, 0, scaledWidth, scaledHeight);

        Spanned spanned = (Spanned) text;
        int start = spanned.getSpanStart(this);
        int end = spanned.getSpanEnd(this);
        // Only updates when this span is still in the view's text. getSpanStart returns -1 for a
        // span that is absent.
        if (start < end && start >= 0) {
            if (!clickable) {
                // Setting the same text again makes the TextView lay out anew, so getSize and draw
                // pick up the new drawable.
                view.setText(text);
            } else {
                Spannable spannable;
                if (text instanceof Spannable) {
                    spannable = (Spannable) text;
                } else {
                    spannable = new SpannableString(text);
                }
                // An ImageClickSpan over the same range makes a tap open the viewer for this url.
                // A plain Spanned is copied into a SpannableString first because it cannot take
                // new spans.
                spannable.setSpan(new ImageClickSpan(this), start, end, 0x21);
                view.setText(spannable);
            }
        }
        return true;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }
}
