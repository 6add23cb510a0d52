/*
 * Web view callbacks for the SSP rule screen. Title updates are ignored, and the activity's
 * nav_progress view is hidden once page progress reaches 100.
 */
package com.pelmetor.uda.ui.activity.ssp;

import android.view.View;
import android.webkit.WebView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewListener;

class RuleWebListener implements WebViewListener {

    final SSPRuleActivity activity;

    RuleWebListener(SSPRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        // Progress values below 100 leave the bar visible.
        if (progress >= 100) {
            activity.findViewById(R.id.nav_progress).setVisibility(View.GONE);
        }
    }
}
