package com.pelmetor.uda.component.share;

/** The content a share hands to QQ or WeChat. */
public interface ShareContent {
    String getTitle();

    String getDescription();

    String getUrl();

    String getImageUrl();
}
