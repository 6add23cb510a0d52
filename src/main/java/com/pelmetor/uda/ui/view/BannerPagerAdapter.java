/*
 * Turns the controller's banner list into pager pages, one image view per banner. Each page loads
 * its picture and hands taps to the controller.
 */
package com.pelmetor.uda.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetor.uda.App;
import com.pelmetor.uda.model.Banner;

class BannerPagerAdapter extends PagerAdapter {

    BannerPagerAdapter(BannerController owner) {
        this.owner = owner;
    }

    final BannerController owner;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return owner.banners == null ? 0 : owner.banners.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page layout's root is used directly as the ImageView, and that view itself is
        // returned as the page key, which isViewFromObject relies on.
        View view = LayoutInflater.from(owner.context).inflate(2130903046,
                container, false);
        container.addView(view);
        ImageView imageView = (ImageView) view;
        final Banner banner = (Banner) owner.banners.get(position);
        final String picPath = banner.getImageUrl();
        ImageLoader loader = App.getInstance().getImageLoader();
        // While no height is known, each page built also loads its picture into a sizing target;
        // whichever finishes first sets the pager height.
        if (owner.imageHeight < 0) {
            loader.displayImage(picPath, new BannerImageAware(owner));
        }
        loader.displayImage(picPath, imageView);

        imageView.setOnClickListener(new BannerItemClickListener(this, banner));

        return view;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
