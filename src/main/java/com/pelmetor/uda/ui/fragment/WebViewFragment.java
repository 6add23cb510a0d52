/*
 * Shows one web page in a WebView under a header with a back button and a title. The URL arrives
 * in the arguments through newInstance, survives recreation through onSaveInstanceState, and is
 * loaded in onActivityCreated once onCreateView has configured the WebView. AppWebViewClient shows
 * the loading view when a page starts, hides it when the page finishes, and copies the page title
 * into the header.
 */
package com.pelmetor.uda.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AppChromeClient;

public class WebViewFragment extends BaseFragment implements
		View.OnClickListener {

	public static final String TAG = "WebViewFragment";
	public static final String KEY_URL = "url_to_load";

	private String mUrl;
	private WebView mWebView;
	private View mProgressView;

	public static Fragment newInstance(String url) {
		Fragment f = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString(KEY_URL, url);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// First creation reads the URL from the arguments; after recreation it comes from the
		// saved state, where it is present only if it was non-empty, so an empty URL stays null
		// and nothing is loaded.
		if (savedInstanceState == null) {
			mUrl = getArguments().getString(KEY_URL);
		} else {
			mUrl = savedInstanceState.getString(KEY_URL);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (!TextUtils.isEmpty(mUrl)) {
			outState.putString(KEY_URL, mUrl);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.webview_with_header, container,
				false);
		v.findViewById(R.id.backup).setOnClickListener(this);
		mProgressView = v.findViewById(R.id.loading_view);
		mWebView = (WebView) v.findViewById(R.id.webview);
		// Settings are applied before onActivityCreated calls loadUrl; subclasses can override
		// initWebView to change them.
		initWebView(mWebView);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!TextUtils.isEmpty(mUrl)) {
			// With a null or empty URL the WebView stays blank and the progress view keeps its
			// layout state.
			mWebView.loadUrl(mUrl);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backup:
			getActivity().finish();
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new AppWebViewClient());
		webView.setWebChromeClient(new AppChromeClient());
	}

	protected void showProgress() {
		// mProgressView is assigned in onCreateView, so showProgress and hideProgress only work
		// after the view exists.
		if (mProgressView.getVisibility() != View.VISIBLE) {
			mProgressView.setVisibility(View.VISIBLE);
		}
	}

	protected void hideProgress() {
		if (mProgressView.getVisibility() != View.GONE) {
			mProgressView.setVisibility(View.GONE);
		}
	}

	protected void setTitle(String title) {
		// Does nothing when the fragment has no view or the layout has no R.id.title.
		if (getView() != null) {
			TextView txt = (TextView) getView().findViewById(R.id.title);
			if (txt != null) {
				txt.setText(title);
			}
		}
	}

	protected class AppWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			showProgress();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			hideProgress();
			String title = view.getTitle();
			// An empty page title leaves the previous header text in place.
			if (!TextUtils.isEmpty(title)) {
				setTitle(title);
			}
		}

	}

}
