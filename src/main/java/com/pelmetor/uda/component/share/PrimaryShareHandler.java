package com.pelmetor.uda.component.share;

import android.app.Activity;

import com.tencent.tauth.IUiListener;

/** Shares to QQ (or its Qzone) for the share panel. */
public interface PrimaryShareHandler {
    void share(Activity activity, ShareContent content, boolean qzone, IUiListener listener);
}
