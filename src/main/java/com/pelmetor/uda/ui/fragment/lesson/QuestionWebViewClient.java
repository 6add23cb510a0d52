/*
 * Shows the question page's loading indicator while a page loads. It calls
 * WebQuestionFragment.showContent when a page starts and hideContent when it finishes; that
 * fragment's contentView is its loading progress bar.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.pelmetor.uda.component.webview.ErrorWebViewClient;

public class QuestionWebViewClient extends ErrorWebViewClient
{

	protected QuestionWebViewClient(WebQuestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		fragment.hideContent();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		fragment.showContent();
	}

	final WebQuestionFragment fragment;
}
