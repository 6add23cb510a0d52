package com.pelmetor.uda.ui.view;

import android.view.View;

/** Told when the user closes the banner strip. */
public interface BannerCallback {
    void onBannerClosed(View bannerView);
}
