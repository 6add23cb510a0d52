/*
 * Receives the Tencent login result for SettingFragment. A completed login's JSON is handed to
 * bindThirdParty, an error shows its detail in a toast, and a cancel does nothing.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ThirdPartyLoginListener implements IUiListener {

    final SettingFragment fragment;

    ThirdPartyLoginListener(SettingFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object o) {
        JSONObject jo = (JSONObject) o;
        fragment.bindThirdParty(jo);
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(fragment.getActivity(), uiError.errorDetail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        //do nothing
    }
}
