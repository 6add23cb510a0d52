package com.pelmetor.uda.component.webview;

import android.webkit.WebView;

/** Told of a WebViewFragment's page progress and title. */
public interface WebViewListener {
    void onProgressChanged(WebView view, int newProgress);

    void onReceivedTitle(WebView view, String title);
}
