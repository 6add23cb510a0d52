package com.pelmetor.richtext;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetor.uda.App;

/**
 * What the renderer draws with: the application's resources and its image loader.
 */
public class RichTextConfig {
    public Context getContext() {
        return App.Instance();
    }

    public ImageLoader getImageLoader() {
        return App.Instance().getImageLoader();
    }
}
