/*
 * Hosts a WebViewFragment under a title bar with a back button and progress bar, acting as its
 * listener so page titles and load progress update the bar. The URL comes from the url_to_load
 * intent extra on first creation only, and the back key walks web history before default handling.
 */
package com.pelmetor.uda.component.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.BaseActivity;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, WebViewListener {

	private TextView titleView;
	private ProgressBar progressBar;

	protected WebViewFragment getWebViewFragment() {
		return (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_web_view);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Progress of 100 hides the bar; lower values are raised to at least 5, so the 0 sent at
		// page start displays as 5.
		if (newProgress >= 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			if (newProgress < 5) {
				newProgress = 5;
			}
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(newProgress);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Empty or null titles are ignored, keeping the previous title.
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableListening();
		setContentView(R.layout.activity_webview);
		View view = findViewById(R.id.iv_back);
		view.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tx_title);
		progressBar = (ProgressBar) findViewById(R.id.head_progress_bar);
		WebViewFragment webViewFragment = getWebViewFragment();
		webViewFragment.setListener(this);
		// After recreation the fragment restores its own URL from saved state, so the intent URL
		// is not reapplied.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			String url = intent.getStringExtra("url_to_load");
			webViewFragment.setUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when the web view has history; otherwise default key handling
		// applies.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			WebViewFragment webView = getWebViewFragment();
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
