package com.pelmetor.richtext;

import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.pelmetor.uda.component.webview.WebViewActivity;

/**
 * A link that opens in the app's own web view instead of the browser.
 */
public class WebLinkSpan extends URLSpan {
    public WebLinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
        intent.putExtra("url_to_load", getURL());
        view.getContext().startActivity(intent);
    }
}
