/*
 * Binds one banner to its page's click and passes it to the controller's handleBanner through the
 * adapter.
 */
package com.pelmetor.uda.ui.view;

import android.view.View;

import com.pelmetor.uda.model.Banner;

class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;

    BannerItemClickListener(BannerPagerAdapter owner, final Banner banner) {

        this.adapter = owner;
        this.banner = banner;
    }

    final Banner banner;

    @Override
    public void onClick(View v) {
        adapter.owner.handleBanner(banner);
    }
}
