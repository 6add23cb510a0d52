/*
 * Adds Previous/Next buttons, a back button and a sliding answer-card drawer on top of the
 * practice base activity. postCreate runs the subclass hooks around view binding. After that,
 * every button click and answer-card tap goes through onClick or onItemClick, which call
 * gotoPrevious, gotoNext or gotoPosition. Each of those overrides refreshes the "current/total"
 * title after the base class moves. The drawer opens from the answer-card button or when the last
 * question is reached, and two protected flags record how it was opened or closed.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.ui.fragment.practice.PracticeFragment;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 配置抽屉式菜单,用于答案卡等操作的实现
 */
public abstract class PracticeSwitchableActivity extends PracticeBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final String TAG = "PracticeSwitchableActivity";
	/**
	 * Starts true; only the answer-card button click sets it to false in this class.
	 */
	protected boolean mMenuOpenedByNext = true;
	/**
	 * Set to true when tapping an answer-card item closes the drawer.
	 */
	protected boolean mMenuClosedByItem = false;

	private MenuDrawer mDrawer;

	private AnswerCardAdapter mAnswerCardAdapter;

	private ListView mListAnswerCard;

	private View mAnswerCard;

	private TextView mTxtTitle;

	private View mPrevious;

	private View mNext;

	private View mBackup;

	protected abstract void onPreCreate(Bundle savedInstanceState);

	protected abstract void onPostCreate();

	@Override
	protected void postCreate(Bundle savedInstanceState) {
		// Setup and both hooks run on every create, a restore included, so the views are bound.
		onPreCreate(savedInstanceState);
		initView();
		// Runs after initView, so this hook can use getDrawer and getAnswerCardAdapter; during
		// onPreCreate those fields are still null.
		onPostCreate();
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		mPrevious = findViewById(R.id.previous);
		// Starts disabled because the first page is shown; onPageChange enables it once the view
		// leaves the first child of page 0.
		mPrevious.setEnabled(false);
		mNext = findViewById(R.id.next);
		mBackup = findViewById(R.id.backup);
		mAnswerCard = findViewById(R.id.answer_card);

		mTxtTitle = (TextView) findViewById(R.id.title);

		mDrawer = (MenuDrawer) findViewById(R.id.drawer);
		mDrawer.setTouchMode(2);
		mListAnswerCard = (ListView) findViewById(R.id.answer_content);

		mAnswerCardAdapter = new AnswerCardAdapter();
		// The adapter starts with no items, so the list is empty until a subclass calls setItems
		// on getAnswerCardAdapter().
		mListAnswerCard.setAdapter(mAnswerCardAdapter);

		bindListener();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The title is read again each time the window regains focus, so it also stays current
		// after returning from another activity.
		if (hasFocus) {
			updateTitle();
		}
	}

	/**
	 * Maps the current fragment's question index and answerable index to a running number through
	 * indexOf, then writes it as "x/total" with only x in the main colour. For example, x = 12 and
	 * total = 40 give "12/40", and the coloured span covers characters 0 to 2.
	 */
	private void updateTitle() {
		int qi = getCurrentFragment().getQuestionIndex();
		int ci = getCurrentFragment().getCurrentAnswerableIndex();
		int x = indexOf(qi, ci);
		int total = getAnswerableCount();
		String str = x + "/" + total;
		// The span end is the digit count of x, so the slash and the total keep the default
		// colour.
		int end = String.valueOf(x).length();

		Spannable sp = new SpannableString(str);
		int color = getResources().getColor(R.color.main_color);
		sp.setSpan(new ForegroundColorSpan(color), 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		mTxtTitle.setText(sp);
	}

	private void bindListener() {
		mListAnswerCard.setOnItemClickListener(this);
		mPrevious.setOnClickListener(this);
		mNext.setOnClickListener(this);
		mAnswerCard.setOnClickListener(this);
		mBackup.setOnClickListener(this);
	}

	protected AnswerCardAdapter getAnswerCardAdapter() {
		return mAnswerCardAdapter;
	}

	/**
	 * Only the list's adapter is replaced; getAnswerCardAdapter still returns the adapter created
	 * in initView.
	 */
	protected void setAnswerCardAdapter(AnswerCardAdapter adapter) {
		mListAnswerCard.setAdapter(adapter);
	}

	protected void setOnDrawerStateChangeListener(MenuDrawer.OnDrawerStateChangeListener listener) {
		mDrawer.setOnDrawerStateChangeListener(listener);
	}

	protected MenuDrawer getDrawer() {
		return mDrawer;
	}

	protected void backup() {
		this.finish();
	}

	private void viewAnswerCard() {
		mDrawer.openMenu(true);
	}

	@Override
	protected void onPageChange(int currentPage) {
		PracticeFragment f = getCurrentFragment();
		// Previous is disabled only on the first displayed child of page 0; Next is never disabled
		// here.
		if (f.getCurrentDisplayedChildPosition() == 0 && currentPage == 0) {
			mPrevious.setEnabled(false);
		} else {
			mPrevious.setEnabled(true);
		}
	}

	@Override
	protected void onReachTheLastQuestion() {
		// mMenuOpenedByNext is left unchanged here, so it keeps the value from the last
		// answer-card button click, or true if the button was never used.
		viewAnswerCard();
	}

	@Override
	protected boolean gotoNext() {
		boolean ret = super.gotoNext();
		// The title is refreshed whether or not the base navigation succeeded.
		updateTitle();
		return ret;
	}

	@Override
	protected boolean gotoPrevious() {
		boolean ret = super.gotoPrevious();
		updateTitle();
		return ret;
	}

	@Override
	protected boolean gotoPosition(int pageIndex, int childIndex) {
		boolean ret = super.gotoPosition(pageIndex, childIndex);
		updateTitle();
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backup:
			backup();
			break;
		case R.id.answer_card:
			mMenuOpenedByNext = false;
			viewAnswerCard();
			break;
		case R.id.previous:
			gotoPrevious();
			break;
		case R.id.next:
			gotoNext();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Reads the item from the list's current adapter, so this still works after
		// setAnswerCardAdapter has swapped it.
		AnswerCardItem item = (AnswerCardItem) parent.getAdapter().getItem(position);
		// The flag is set before closeMenu, so a listener added via setOnDrawerStateChangeListener
		// can see it when the close is reported.
		mMenuClosedByItem = true;
		mDrawer.closeMenu();
		gotoPosition(item.getpIndex(), item.getcIndex());
	}

	/**
	 * 答案卡数据
	 */
	protected class AnswerCardAdapter extends BaseAdapter {

		private List<AnswerCardItem> mItems;

		public AnswerCardAdapter() {
			super();
		}

		public void setItems(List<AnswerCardItem> items) {
			mItems = items;
			notifyDataSetChanged();
		}

		public AnswerCardItem getCardItem(int position) {
			// Returns null for any position at or beyond getCount(), including every position
			// while no items are set.
			return getCount() <= position ? null : mItems.get(position);
		}

		@Override
		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return getCardItem(position);
		}

		@Override
		public long getItemId(int position) {
			AnswerCardItem item = getCardItem(position);
			// Joins kind, question id and item id as decimal text and parses the result. For
			// example, kind 3, question 45 and item 7 give "3457", which is 3457. An empty
			// position gives 0.
			return item == null ? 0 : Long.valueOf(item.getQuestionKind() + "" + item.getQuestionId() + ""
					+ item.getItemId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Views are reused when the list passes one back; the layout's root must be a
				// TextView because of the cast below.
				convertView = getLayoutInflater().inflate(R.layout.practice_answercard_item, parent, false);
			}
			AnswerCardItem item = getCardItem(position);
			SpannableStringBuilder ssb = new SpannableStringBuilder(item.getSeqNum() + ".");
			CharSequence answerAbs = item.getUserAnswerAbstract();
			// An empty or null answer summary shows the grey "not answered" text after the
			// sequence number, for example "5." followed by that text.
			if (TextUtils.isEmpty(answerAbs)) {
				Spannable sp = new SpannableString(getResources().getString(R.string.not_answered));
				sp.setSpan(new ForegroundColorSpan(Color.GRAY), 0, sp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ssb.append(sp);
			} else {
				ssb.append(answerAbs);
			}
			((TextView) convertView).setText(ssb);

			return convertView;
		}
	}

}
