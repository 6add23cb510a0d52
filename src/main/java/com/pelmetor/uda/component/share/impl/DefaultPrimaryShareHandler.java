/*
 * Turns the content's title, description and URL into a link ShareObject, leaving the image URL
 * out, and sends it through the app's Tencent client. It goes to Qzone when qzone is set and to QQ
 * otherwise, and the listener receives the SDK's result.
 */
package com.pelmetor.uda.component.share.impl;

import android.app.Activity;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.share.PrimaryShareHandler;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.util.ShareUtil;
import com.tencent.tauth.IUiListener;

public class DefaultPrimaryShareHandler implements PrimaryShareHandler {
    @Override
    public void share(Activity activity, ShareContent content, boolean qzone, IUiListener listener) {
        ShareObject so = ShareUtil.buildShareObjectOfLink(content.getTitle(), content.getDescription(), content.getUrl());
        if (qzone) {
            App.getInstance().getTencentClient().shareToQzone(activity, ShareUtil.buildShareArgsOfQzone(so), listener);
        } else {
            App.getInstance().getTencentClient().shareToQQ(activity, ShareUtil.buildShareArgsOfQQ(so), listener);
        }
    }
}
