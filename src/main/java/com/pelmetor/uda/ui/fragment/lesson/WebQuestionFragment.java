/*
 * Shows a question as a web page. The whole question travels as JSON in the arguments and the
 * saved state, and onCreate parses it through the question factory. onCreateView wires the close,
 * more and favorite buttons, configures the WebView and loads the question's share URL, while
 * QuestionWebViewClient toggles the loading progress bar. The more menu's first action shares the
 * question and its second hands it to the app's question actions.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.component.webview.DialogWebChromeClient;
import com.pelmetor.uda.component.webview.UdaJSBridge;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.TwoActionListener;
import com.pelmetor.uda.ui.TwoActionPopup;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

/**
 * Shows a question through a WebView.
 */
public class WebQuestionFragment extends BaseFragment implements View.OnClickListener, TwoActionListener
{
	/**
	 * Stores the full question JSON rather than an id, so onCreate needs no repository lookup.
	 */
	public static Fragment createFragment(Question question)
	{
		Fragment fragment = new WebQuestionFragment();
		Bundle args = new Bundle();
		args.putString("_question", question.toJsonString());
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The popup is built once and reused; showing is skipped if it is already open.
	 */
	private void showMoreMenu()
	{
		if (moreMenu == null)
		{
			moreMenu = new TwoActionPopup(getActivity());
			moreMenu.setListener(this);
		}
		if (!moreMenu.isShowing())
		{
			moreMenu.showAsDropDown(moreButton);
		}
	}

	@Override
	public void onFirstAction()
	{
		ShareHelper.share(getActivity(), question, ShareHelper.getCallback());
	}

	@Override
	public void onSecondAction()
	{
		getApp().getQuestionActions().handle(getActivity(), question);
	}

	@Override
	public String getName()
	{
		return  "WebViewQuestionFragment";
	}

	/**
	 * JavaScript is enabled so pages can reach the app's shared bridge under the name UdaNative;
	 * the bridge's activity is set to this fragment's activity on every configuration.
	 */
	protected void configureWebView(WebView webView)
	{
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setWebViewClient(new QuestionWebViewClient(this));
		webView.setWebChromeClient(new DialogWebChromeClient());

		UdaJSBridge jsBridge = getApp().getJsBridge();
		jsBridge.setActivity(getActivity());
		webView.addJavascriptInterface(jsBridge, "UdaNative");
	}

	/**
	 * Works before or after view creation: the flag lets onCreateView apply it later.
	 */
	public void hideAnswer()
	{
		answerHidden = true;
		View view = getView();
		if (view != null)
		{
			view.findViewById(R.id.content_scroller).setVisibility(View.GONE);
		}
	}

	/**
	 * Called by QuestionWebViewClient when a page starts; contentView is the loading progress bar,
	 * so this needs onCreateView to have run.
	 */
	protected void showContent()
	{
		if (contentView.getVisibility() != View.VISIBLE)
		{
			contentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called by QuestionWebViewClient when a page finishes, hiding the progress bar.
	 */
	protected void hideContent()
	{
		if (contentView.getVisibility() != View.GONE)
		{
			contentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ShareHelper.handleResult(data, requestCode, ShareHelper.getCallback());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.close_button:
			{
				getActivity().finish();
				break;
			}

			case R.id.more_button:
			{
				showMoreMenu();
				break;
			}

			case R.id.favorite_button:
			{
				// The favorite toggle takes the subject category derived from the question.
				getApp().getFavoriteActions().toggleFavorite(getActivity(),
					AppUtils.getSubjectCategory(question), question, v);
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		disableEvents();

		String questionID;
		
		if (savedInstanceState != null)
		{
			questionID = savedInstanceState.getString("_question");
		}
		else
		{
			questionID = getArguments().getString("_question");
		}
		
		// The string holds the question's JSON, not an id.
		question = getApp().getQuestionFactory().parseString(questionID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_exercise, container, false);
		rootView.findViewById(R.id.close_button).setOnClickListener(this);
		
		moreButton = rootView.findViewById(R.id.more_button);
		moreButton.setOnClickListener(this);
		

		View favorite = rootView.findViewById(R.id.favorite_button);

		favorite.setOnClickListener(this);
		favorite.setSelected(question.isCollected());

		WebView webView = (WebView) rootView.findViewById(R.id.exercise_webview);
		configureWebView(webView);

		// Page start and finish events from this load drive showContent and hideContent.
		webView.loadUrl(question.getShareUrl());

		contentView = rootView.findViewById(R.id.loading_progress_bar);
		if (answerHidden)
		{
			rootView.findViewById(R.id.content_scroller).setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (question != null)
		{
			// Saves the full JSON so the question can be rebuilt without its arguments.
			outState.putString("_question", question.toJsonString());
		}
	}

	private View moreButton;
	//两行菜单
	private TwoActionPopup moreMenu;
	private Question question;
	private View contentView;
	private boolean answerHidden = false;
}
