/*
 * Loads the banner list from the settings API in the background and passes the result to its
 * BannerController, which builds the pager from it. It does not override an error handler of its
 * own.
 */
package com.pelmetor.uda.ui.view;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.util.List;

class BannerLoadTask extends BackgroundTask {

    BannerLoadTask(BannerController owner) {
        this.owner = owner;
    }

    final BannerController owner;

    @Override
    public void onSuccess(Object result) {
        applyBanners((List) result);
    }

    public void applyBanners(List banners) {
        owner.setBanners(banners);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadBanners();
    }

    public List loadBanners() throws ApiException2, NetworkException {

        return App.getInstance().getSettingsApi().getBanners();
    }


}
