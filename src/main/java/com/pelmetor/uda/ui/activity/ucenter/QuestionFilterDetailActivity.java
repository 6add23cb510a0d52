/*
 * Pages through questions that a filter loader returns. For each parent question it records which
 * children pass the filter: mode 1 keeps children not answered correctly, and mode 2 keeps
 * children answered correctly. Until the loader reports the end of the table, the pager claims an
 * unbounded page count. A page beyond the loaded data shows a loading fragment and starts a load.
 * When the load returns, the callback extends the filter, updates the counter and title, and
 * replaces the placeholders. On first window focus the activity jumps to the starting page from
 * the intent or the saved state.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.loader.QuestionLoaderForFilter;
import com.pelmetor.uda.loader.QuestionLoaderPractice;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionParent;
import com.pelmetor.uda.ui.activity.practice.PracticeBaseActivity;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.ui.fragment.LoadingFragment;
import com.pelmetor.uda.ui.fragment.practice.PracticeFragment;
import com.pelmetor.uda.ui.view.practice.HackyViewPager;
import com.pelmetor.uda.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionFilterDetailActivity extends PracticeBaseActivity implements View.OnClickListener {
	final static int LOADING_PAGE_SIZE = 20;
	public static final String ARG_INIT_POS = "arg_init_pos";
	public static final String ARG_FILTER_MODE = "arg_filter_mode";

	private int mFilterMode;

	private View mPrevious;
	private View mNext;
	private int mLastFilteredIndex = 0;

	private QuestionLoaderForFilter mLoader;

	private int mInitPosition = 0;
	private FilterAdapter mAdapter;
	private boolean mJumped = false;
	private TextView mTitle;

	@Override
	protected void preCreate(Bundle savedInstanceState) {
		// A fresh start reads the intent, defaulting to page 0 and mode 1; a restore reads the
		// values that onSaveInstanceState put in the bundle.
		if (savedInstanceState == null) {
			mInitPosition = getIntent().getIntExtra(ARG_INIT_POS, 0);
			mFilterMode = getIntent().getIntExtra(ARG_FILTER_MODE, 1);
		} else {
			mInitPosition = savedInstanceState.getInt(ARG_INIT_POS, 0);
			mFilterMode = savedInstanceState.getInt(ARG_FILTER_MODE, 1);
		}
	}

	@Override
	protected void postCreate(Bundle savedInstanceState) {
		// updateFilter touches no views, so it can run before the layout; it returns at once while
		// no question indices exist.
		updateFilter();
		setContentView(R.layout.ucenter_question_filter_detail);
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ARG_FILTER_MODE, mFilterMode);
		// Saves the page currently shown once the initial jump has happened.
		outState.putInt(ARG_INIT_POS, mJumped ? mPager.getCurrentItem() : mInitPosition);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The jump waits for the first focus and happens once; mJumped then switches
		// onSaveInstanceState to saving the live pager position.
		if (hasFocus && !mJumped) {
			gotoPosition(mInitPosition, 0);
			updateTitle();
			mJumped = true;
		}
	}

	private void initView() {
		HackyViewPager pager = (HackyViewPager) findViewById(R.id.contentPage);
		setContentPager(pager);
		mPrevious = findViewById(R.id.previous);
		mPrevious.setOnClickListener(this);
		mNext = findViewById(R.id.next);
		mNext.setOnClickListener(this);
		findViewById(R.id.backup).setOnClickListener(this);
		findViewById(R.id.delete).setOnClickListener(this);
		findViewById(R.id.lookup).setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.title);
		findViewById(R.id.share).setOnClickListener(this);
	}

	/**
	 * Works incrementally: only questions from mLastFilteredIndex to the end are scanned, then the
	 * mark moves to the list size. For example, the first load of 20 questions handles 0 to 19,
	 * and the next, reaching 40, handles 20 to 39. Questions that are not QuestionParent get no
	 * filtered-index entry.
	 */
	private void updateFilter() {
		List<Question> qs = getQuestionIndices();
		if (qs == null || mLastFilteredIndex == qs.size())
			return;
		for (int i = mLastFilteredIndex; i < qs.size(); i++) {
			Question q = qs.get(i);
			if (q instanceof QuestionParent) {
				List<Question> x = (List<Question>) (List) ((QuestionParent) q).getChildren();
				ArrayList<Integer> filter = new ArrayList<Integer>();
				for (int j = 0; j < x.size(); j++) {
					// Every child must implement Answerable, or this cast throws
					// ClassCastException.
					Answerable answerable = (Answerable) x.get(j);
					if (!answerable.isUserAnswerCorrect() && mFilterMode == 1) {
						filter.add(j);
					} else if (answerable.isUserAnswerCorrect() && mFilterMode == 2) {
						filter.add(j);
					}
				}
				putFilteredIndices(i, filter);
			}
		}
		mLastFilteredIndex = qs.size();
	}

	@Override
	public void setContentPager(HackyViewPager pager) {
		// Each call creates a new FilterAdapter, which starts with no tracked loading fragments
		// and with reachEnd false.
		mPager = pager;
		mAdapter = new FilterAdapter(getSupportFragmentManager());
		setContentPagerAdapter(mAdapter);
	}

	@Override
	public QuestionLoaderPractice getQuestionLoader() {
		// The loader is built once with the mFilterMode value at that moment. mLoader keeps the
		// concrete type needed for loadQuestionIndices.
		if (mQuestionLoader == null) {
			Log.d("abc", "filter mode: " + mFilterMode);
			mQuestionLoader = mLoader = new QuestionLoaderForFilter(mFilterMode, getPracticeType(), LOADING_PAGE_SIZE);
		}
		return mQuestionLoader;
	}

	@Override
	protected void onPageChange(int currentPage) {
		PracticeFragment f = getCurrentFragment();
		// A null fragment means a loading page is showing, so Next is disabled until real data
		// arrives.
		if (f == null) {
			mNext.setEnabled(false);
		} else {
			updateTitle();
			if (f.isFirstChild() && currentPage == 0) {
				mPrevious.setEnabled(false);
			} else {
				mPrevious.setEnabled(true);
			}
			// While reachEnd is false the count is Integer.MAX_VALUE, so Next is only disabled
			// once the loader has reported the end.
			if (f.isLastChild() && currentPage == mAdapter.getCount() - 1) {
				mNext.setEnabled(false);
			} else {
				mNext.setEnabled(true);
			}
		}
	}

	@Override
	public int getFilterMode() {
		// Any value other than 1 is reported as 2.
		return mFilterMode != 1 ? 2 : 1;
	}

	@Override
	protected int getDisplayMode() {
		return 2;
	}

	@Override
	protected int getCurrentMode() {
		return 0;
	}

	private void updateTitle() {
		PracticeFragment f = getCurrentFragment();
		if (f != null) {
			int qi = getCurrentFragment().getQuestionIndex();
			// Uses the displayed child position, so the title follows the child the user sees
			// within a parent question.
			int ci = getCurrentFragment().getCurrentDisplayedChildPosition();
			int x = indexOf(qi, ci);
			int total = getAnswerableCount();
			String str = x + "/" + total;
			int end = String.valueOf(x).length();

			Spannable sp = new SpannableString(str);
			int color = getResources().getColor(R.color.main_color);
			sp.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTitle.setText(sp);
		}
	}

	private void lookupAnalysis() {
		PracticeFragment f = getCurrentFragment();
		if (f == null) {
			return;
		}
		Question q = f.getQuestion();
		int kind = q.getKind();
		int id = q.getId();
		Intent intent = new Intent(this, QuestionDetailActivity.class);
		// Passes the question's kind and id under the "kind" and "id" keys that the detail
		// activity receives.
		intent.putExtra("kind", kind);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	private void deleteItem() {
	}

	private void backup() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup:
			backup();
			break;
		case R.id.share:
			showSharePanel();
			break;
		case R.id.previous:
			gotoPrevious();
			break;
		case R.id.next:
			gotoNext();
			break;
		case R.id.lookup:
			lookupAnalysis();
			break;
		case R.id.delete:
			deleteItem();
			break;
		default:
			break;
		}
	}

	@Override
	protected ShareObject getShareObject() {
		// Mode 1 shares with the wrong-question title and summary; every other mode uses the
		// analysis texts.
		if (getFilterMode() == 1) {
			return ShareUtil.buildShareObjectOfQuestion(getString(R.string.share_question_wrong_title),
					getString(R.string.share_question_wrong_summary), getCurrentFragment().getQuestion());
		}
		return ShareUtil.buildShareObjectOfQuestion(getString(R.string.share_question_analysis_title),
				getString(R.string.share_question_analysis_summary), getCurrentFragment().getQuestion());
	}

	protected class FilterAdapter extends PracticeBaseActivity.PracticeFragmentAdapter {
		boolean reachEnd = false;

		public FilterAdapter(FragmentManager fm) {
			super(fm);
			loadingFragments.clear();
		}

		@Override
		public int getCount() {
			// Reports an unbounded count until the loader signals the end, so the pager can always
			// move onto a page that triggers the next load.
			return !reachEnd ? Integer.MAX_VALUE : getQuestionIndices().size();
		}

		ArrayList<Fragment> loadingFragments = new ArrayList<Fragment>();

		QuestionLoaderPractice.QuestionIndexLoadCallback callback = new QuestionLoaderPractice.QuestionIndexLoadCallback() {

			@Override
			public void onSuccess(List<Question> questionList, boolean reachEndOfTable) {
				// reachEnd is set first so that getCount is final before notifyDataSetChanged. The
				// filter is extended before that notify so new question pages have their child
				// indices. onPageChange then re-evaluates the buttons for the current page.
				reachEnd = reachEndOfTable;
				updateFilter();
				updateCounter();
				updateTitle();
				mAdapter.notifyDataSetChanged();
				onPageChange(getSelectedFragmentIndex());
			}
		};

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Any position past the loaded questions asks the loader for data at that position and
			// shows a placeholder, which is tracked so it can be replaced later.
			if (position >= getQuestionIndices().size()) {
				// Loading fragment
				mLoader.loadQuestionIndices(position, callback);
				fragment = new LoadingFragment();
				loadingFragments.add(fragment);
			} else {
				fragment = super.getItem(position);
			}
			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Stops tracking a destroyed placeholder so the list holds only live loading
			// fragments.
			int idx = loadingFragments.indexOf(object);
			if (idx != -1) {
				loadingFragments.remove(idx);
			}
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Placeholders report POSITION_NONE, so after notifyDataSetChanged the pager destroys
			// them and calls getItem again, which now returns the question fragment.
			return loadingFragments.indexOf(object) != -1 ? PagerAdapter.POSITION_NONE : super.getItemPosition(object);
		}
	}
}
