/*
 * Ends the loading state started by SettingFragment.checkUpdate when the update check returns,
 * whatever the status code or response.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {

    final SettingFragment fragment;

    UpdateCheckListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        fragment.hideLoading();
    }
}
