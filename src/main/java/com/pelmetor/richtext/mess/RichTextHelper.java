package com.pelmetor.richtext.mess;

import android.widget.TextView;

import com.pelmetor.uda.App;

public final class RichTextHelper {
    private RichTextHelper() {
    }

    /** The width the text may use: the view's width less its padding and compound drawables. */
    public static int getContentWidth(TextView view) {
        return view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
    }

    /** A url without a scheme is a path on the API server. */
    public static String resolveUrl(String url) {
        return url.contains("://") ? url : App.Instance().getConfig("url.server.api") + url;
    }
}
