package com.pelmetor.uda;

import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareContent;

/** The app itself as a share target: its content is App.createShareContent(). */
public final class AppShare {

    public static Identifiable buildContent() {
        return new Identifiable() {
            @Override
            public ShareContent getShareInfo() {
                return App.getInstance().createShareContent();
            }
        };
    }
}
