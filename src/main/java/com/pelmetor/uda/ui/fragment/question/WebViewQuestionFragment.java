/*
 * Shows a question's preview page in a WebView with back and share buttons; the collect button is
 * hidden. The URL comes from the arguments on first creation and from saved state after
 * recreation, and onSaveInstanceState writes it back with the kind and id. The WebView client
 * shows the loading view when a page starts and hides it when it finishes. Sharing builds a link
 * share for the same URL.
 */
package com.pelmetor.uda.ui.fragment.question;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.DialogWebChromeClient;
import com.pelmetor.uda.component.webview.ErrorWebViewClient;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.ui.fragment.ShareFragment;
import com.pelmetor.uda.util.ShareUtil;

public class WebViewQuestionFragment extends ShareFragment implements View.OnClickListener {
    /**
     * Key used both in the arguments and in the saved-state bundle.
     */
    public static final String KEY_URL = "url_to_load";
    public static final String TAG = "WebViewQuestionFragment";

    /**
     * Only the URL is stored, so onCreate reads 0 for "kind" and "id", the Bundle.getInt default
     * for missing keys.
     */
    public static Fragment newInstance(Question question) {
        Fragment f = new WebViewQuestionFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, question.getPreviewUrl());
        f.setArguments(args);
        return f;
    }

    @Override
    public String getName() {
        return TAG;
    }

    private int mId;
    private int mKind;
    private View mProgressView;
    private String mUrl;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation reads the arguments; a recreated fragment reads the bundle written by
        // onSaveInstanceState, so the three keys must match in both methods.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            mUrl = args.getString(KEY_URL);
            mKind = args.getInt("kind");
            mId = args.getInt("id");
        } else {
            mUrl = savedInstanceState.getString(KEY_URL);
            mKind = savedInstanceState.getInt("kind");
            mId = savedInstanceState.getInt("id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, mUrl);
        outState.putInt("kind", mKind);
        outState.putInt("id", mId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.question_webview, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);
        v.findViewById(R.id.share).setOnClickListener(this);
        // Collecting is not offered on this screen.
        v.findViewById(R.id.collect).setVisibility(View.GONE);
        mWebView = (WebView) v.findViewById(R.id.question_webview);
        // Clients and settings are applied before loadUrl, so the first page events reach
        // QuestionWebViewClient.
        initWebView(mWebView);
        mWebView.loadUrl(mUrl);
        mProgressView = v.findViewById(R.id.loading_view);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                // Back finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;

            case R.id.share:
                showSharePanel();
                break;

            default:
                break;
        }
    }
    
    @Override
    protected ShareObject getShareObject() {
        // Link share with fixed title and summary strings, pointing at the loaded preview URL.
        return ShareUtil.buildShareObjectOfLink(getString(R.string.share_question_analysis_title),
                getString(R.string.share_question_analysis_summary), mUrl);

    }

    protected void showProgress() {
        // Changes visibility only when it differs, so repeated page-start events cost nothing.
        if (mProgressView.getVisibility() != View.VISIBLE) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideProgress() {
        if (mProgressView.getVisibility() != View.GONE) {
            mProgressView.setVisibility(View.GONE);
        }
    }

    protected void initWebView(WebView webView) {
        // JavaScript must be on for the page to use the native bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new QuestionWebViewClient());
        webView.setWebChromeClient(new DialogWebChromeClient());
        // Exposes the app's JS bridge object to page scripts under the global name "UdaNative".
        webView.addJavascriptInterface(getApp().getJsBridge(), "UdaNative");
    }

    /**
     * Drives the loading view from page load events: shown at start, hidden at finish.
     */
    protected class QuestionWebViewClient extends ErrorWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress();
        }
    }
}
