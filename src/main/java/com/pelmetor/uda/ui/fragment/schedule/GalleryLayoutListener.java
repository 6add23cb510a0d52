/*
 * Runs once, after the gallery's first layout, to size gallery cells so that three fit across the
 * gallery minus two spacings. For example, width 1000 and spacing 20 give (1000 - 40) / 3 = 320.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.view.ViewTreeObserver;

import com.pelmetor.uda.util.IntentUtils;

class GalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScheduleFragment fragment;
    GalleryLayoutListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        IntentUtils.removeOnGlobalLayoutListener(this.fragment.gallery, this);
        // This flag works with the check in onScheduleLoaded: whichever of layout and schedule
        // arrives last calls refreshGallery.
        this.fragment.layoutReady = true;
        int spacing = this.fragment.getResources().getDimensionPixelSize(2131296259);
        this.fragment.itemWidth = ((this.fragment.gallery.getWidth() - spacing * 2) / 3);
        if (this.fragment.schedule != null) {
            this.fragment.refreshGallery();
        }
    }
}
