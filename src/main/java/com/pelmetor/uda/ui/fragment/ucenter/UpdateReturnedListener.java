/*
 * Fills in the version row from the startup update check that SettingFragment.onActivityCreated
 * registers, and makes the version text visible first.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.pelmetor.uda.util.AppUtils;

class UpdateReturnedListener implements UmengUpdateListener {

    final SettingFragment fragment;

    UpdateReturnedListener(SettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        fragment.versionText.setVisibility(View.VISIBLE);
        switch (i){
            case 0://有更新
                // When a newer version exists, the row shows that version and becomes clickable,
                // so a tap runs checkUpdate.
                fragment.versionText.setText(updateResponse.version);
                fragment.updateRow.setOnClickListener(fragment);
                break;
            case 1://无更新
                // With no update, the text's drawables are removed, the installed version is shown
                // and the row stops responding. Any other code only makes the text visible.
                fragment.versionText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                fragment.versionText.setText(AppUtils.getAppVersionName());
                fragment.updateRow.setOnClickListener(null);
                break;
            default:
                break;
        }
    }
}
