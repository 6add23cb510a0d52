/*
 * Receives the Tencent login dialog result for LoginFragment. Completion passes the JSON response
 * to loginWithQq, an error shows its detail in a toast, and cancelling does nothing.
 */
package com.pelmetor.uda.ui.fragment;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginListener implements IUiListener {


    final LoginFragment fragment;

    QqLoginListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object jsonObj) {
        // The response must be a JSONObject or the cast fails.
        fragment.loginWithQq((JSONObject) jsonObj);
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(fragment.getActivity(),
                error.errorDetail,
                Toast.LENGTH_SHORT)
                .show();
    }
}
