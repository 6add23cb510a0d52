/*
 * Acts as an image-loader target with no view of its own, used to learn the size of the first
 * banner image. BannerPagerAdapter passes one to the loader while the controller's imageHeight is
 * still negative. When a bitmap arrives, the pager height is set to keep the image's aspect ratio
 * at the strip's current width.
 */
package com.pelmetor.uda.ui.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

class BannerImageAware implements ImageAware {
    final BannerController owner;

    BannerImageAware(BannerController owner) {
        this.owner = owner;
    }

    // Sizes the pager to the image's aspect ratio and starts auto-scrolling
    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        // Only the first bitmap to arrive sizes the pager; later ones from other pages are
        // ignored.
        if (owner.imageHeight < 0) {
            Drawable d = new BitmapDrawable(owner.context.getResources(),
                    bitmap);
            int w = d.getIntrinsicWidth();
            // Scales the image height by strip width over image width, rounded to nearest: a 720
            // by 240 image in a 1080-pixel strip gives 240 / 720 * 1080 + 0.5 = 360.5, so 360.
            int h = (int) ((float) d.getIntrinsicHeight() / w
                    * owner.rootView.getWidth() + 0.5);
            ViewGroup.LayoutParams lp = owner.viewPager
                    .getLayoutParams();
            lp.height = h;
            owner.viewPager.setLayoutParams(lp);
            owner.imageHeight = h;
            owner.closeButton.setVisibility(View.VISIBLE);
            // Auto-scroll starts only now, once the pager has its final height.
            owner.viewPager.startAutoScroll();
        }
        return true;
    }

    @Override
    public boolean setImageDrawable(Drawable drawable) {
        return true;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public ViewScaleType getScaleType() {
        return ViewScaleType.CROP;
    }

    @Override
    public View getWrappedView() {
        return owner.rootView;
    }

    @Override
    public boolean isCollected() {
        // Reports the target as collected once the height is known, so the loader can drop any
        // load still aimed at it.
        return owner.imageHeight >= 0;
    }

    @Override
    public int getId() {
        return this.hashCode();
    }
}
