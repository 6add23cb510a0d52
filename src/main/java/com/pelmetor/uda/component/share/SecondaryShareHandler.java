package com.pelmetor.uda.component.share;

/** Shares to WeChat (or its Moments) for the share panel. */
public interface SecondaryShareHandler {
    /** Returns whether WeChat took the request. */
    boolean share(ShareContent content, boolean timeline);
}
