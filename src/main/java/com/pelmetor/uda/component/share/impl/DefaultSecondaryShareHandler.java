/*
 * Builds a WeChat request from the content's title, description and URL, sends it through the
 * app's WeChat API and returns whether the send call accepted it.
 */
package com.pelmetor.uda.component.share.impl;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.share.SecondaryShareHandler;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.util.ShareUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class DefaultSecondaryShareHandler implements SecondaryShareHandler {
    @Override
    public boolean share(ShareContent content, boolean timeline) {
        SendMessageToWX.Req req = ShareUtil.buildShareArgsOfWeixin(
                ShareUtil.buildShareObjectOfLink(content.getTitle(), content.getDescription(), content.getUrl()));
        // Without this the request keeps whatever scene ShareUtil gave it; Moments needs the
        // timeline scene.
        if (timeline) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        return App.getInstance().getWeixinApi().sendReq(req);
    }
}
