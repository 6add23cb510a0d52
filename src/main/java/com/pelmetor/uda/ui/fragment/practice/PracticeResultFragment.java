/*
 * Abstract result screen that shows a loading view, submits the finished practice in the
 * background, then swaps in a subclass-supplied layout showing the score, the date and an
 * answer-card list. Calls run in this order: onCreate reads the practice type, onCreateView
 * inflates the loading view and the detached result view, onActivityCreated starts the submission,
 * and onSuccess attaches the result view and calls onBindResultView. Three filter tabs switch the
 * list between all, correct and wrong cards; tapping a card opens the filtered question view, and
 * its reply can end the screen or start a repeat. In onDestroy the stored practice questions for
 * the mode are cleared unless a repeat was started.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.ui.activity.practice.PracticeFilterActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.ui.fragment.ShareFragment;
import com.pelmetor.uda.util.ShareUtil;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Future;

public abstract class PracticeResultFragment extends ShareFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Request code for the question-filter screen; onActivityResult reacts only to this code.
	 */
	static final int REQ_FILTER = 0;

	/**
	 * Result-intent key holding ACTION_BACK_2_HOME or ACTION_CONTINUE, read in onActivityResult.
	 */
	public static final String RET_ACTION = "ret_action";

	public static final int ACTION_BACK_2_HOME = 0;

	public static final int ACTION_CONTINUE = 1;

	protected static final String TAG = "PracticeResultFragment";

	private int mPracticeType;
	
	/**
	 * Cleared only by onRepeat so that onDestroy keeps the practice data the next session needs.
	 */
	private boolean mNeedClearData = true;
	
	/**
	 * Inflated in onCreateView but attached only in onSuccess; until then findViewById on it still
	 * works because it is a detached tree.
	 */
	private View mResultView;

	private PracticeResult mResult;

	private AnswerCardAdapter mCardAdapter;

	private View mFilterAll;

	private View mFilterCorrect;

	private View mFilterWrong;

	private Drawable mCorrectDrawable;

	private Drawable mWrongDrawable;

	private Drawable mArrowDrawable;

	/**
	 * Kept so onDestroy can cancel a submission that is still running.
	 */
	private Future<?> mSubmitTask;

	/**
	 * Mode 0 builds the flush screen and mode 1 the challenge screen; the practice type travels in
	 * the arguments under "practice_type".
	 */
	public static Fragment newInstance(int mode, int practiceType) {
		Fragment f = null;
		switch (mode) {
		case 0:
			f = new PracticeResultFlushFragment();
			break;
		case 1:
			f = new PracticeResultChallengeFragment();
			break;
		default:
			break;
		}
		Bundle args = new Bundle();
		args.putInt("practice_type", practiceType);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the type comes from the saved state written by onSaveInstanceState; on
		// first creation it comes from the arguments set in newInstance.
		if (savedInstanceState != null) {
			mPracticeType = savedInstanceState.getInt("practice_type");
		} else {
			mPracticeType = getArguments().getInt("practice_type");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("practice_type", mPracticeType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The loading view is what the fragment returns first; onSuccess later empties it and adds
		// mResultView, so the fragment's view is this container.
		View loadingView = inflater.inflate(R.layout.simple_loading, container,
				false);

		mResultView = onCreateResultView(inflater, container,
				savedInstanceState);

		// The result layout must contain all three filter views, because switchTab and
		// getFilterMode use them without null checks.
		mFilterAll = mResultView.findViewById(R.id.filter_all);
		mFilterCorrect = mResultView.findViewById(R.id.filter_correct);
		mFilterWrong = mResultView.findViewById(R.id.filter_wrong);

		return loadingView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs on the app's serial executor, so it waits behind any task queued there before it.
		mSubmitTask = new UserAnswerSubmitAsyncController()
				.execute(getApp().getSerialExecutor());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a task that has not finished is cancelled, with interruption allowed.
		if(mSubmitTask != null && !mSubmitTask.isDone()){
			mSubmitTask.cancel(true);
			mSubmitTask = null;
		}
		// A StorageException while clearing is dropped so destruction carries on.
		if(mNeedClearData){
			try {
				getApp().getQuestionDao().clearPracticeQuestion(getMode());
			} catch (StorageException e) {
			}
		}
	}

	/**
	 * All three tabs are deselected first so that exactly one stays selected; getFilterMode later
	 * reads this state.
	 */
	private void switchTab(int tabId) {
		mFilterAll.setSelected(false);
		mFilterCorrect.setSelected(false);
		mFilterWrong.setSelected(false);
		mResultView.findViewById(tabId).setSelected(true);

		switch (tabId) {
		case R.id.filter_all:
			onTabAllSelected();
			break;
		case R.id.filter_wrong:
			onTabWrongSelected();
			break;
		case R.id.filter_correct:
			onTabCorrectSelected();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the selected tab to the filter code sent to the filter screen: all is 1, correct is 2,
	 * and anything else is 3.
	 */
	private int getFilterMode() {
		int filterMode;
		if (mFilterAll.isSelected()) {
			filterMode = 1;
		} else if (mFilterCorrect.isSelected()) {
			filterMode = 2;
		} else {
			filterMode = 3;
		}
		return filterMode;
	}

	/**
	 * Bounds are set to the intrinsic size because setCompoundDrawables draws using the drawable's
	 * own bounds; the drawable is cached after the first load.
	 */
	protected Drawable getCorrectDrawable() {
		if (mCorrectDrawable == null) {
			mCorrectDrawable = getResources().getDrawable(R.drawable.right);
			mCorrectDrawable.setBounds(0, 0,
					mCorrectDrawable.getIntrinsicWidth(),
					mCorrectDrawable.getIntrinsicHeight());
		}
		return mCorrectDrawable;
	}

	protected Drawable getWrongDrawable() {
		if (mWrongDrawable == null) {
			mWrongDrawable = getResources().getDrawable(R.drawable.wrong);
			mWrongDrawable.setBounds(0, 0, mWrongDrawable.getIntrinsicWidth(),
					mWrongDrawable.getIntrinsicHeight());
		}
		return mWrongDrawable;
	}

	@SuppressWarnings("deprecation")
	protected Drawable geArrowDrawable() {
		if (mArrowDrawable == null) {
			mArrowDrawable = getResources().getDrawable(R.drawable.arrow);
			mArrowDrawable.setBounds(0, 0,
					mArrowDrawable.getIntrinsicWidth(),
					mArrowDrawable.getIntrinsicHeight());
		}
		return mArrowDrawable;
	}

	protected AnswerCardAdapter onCreateCardAdapter() {
		return new AnswerCardAdapter();
	}

	/**
	 * Runs inside the background task: it posts the result for this mode and type, then fills the
	 * three card lists from the local question store.
	 */
	protected PracticeResult doUserAnswerSubmit() throws Exception {
		PracticeResult result = getApp().getQuestionApi().postPracticeResult(getMode(),
				mPracticeType);
		result.setItemList(getApp().getQuestionDao()
				.getAnswerableList());
		result.setCorrectItemList(getApp()
				.getQuestionDao().getAnswerCardCorrectList());
		result.setWrongItemList(getApp()
				.getQuestionDao().getAnswerCardWrongList());
		// The float cast avoids integer division, e.g. 7 of 9 gives 0.777... × 100 = 77.78,
		// rounded to 78; with 0 of 0 the result is NaN, which Math.round turns into 0.
		result.setCorrectPercent(Math.round((float) result.getCorrectCount()
				/ result.getTotalCount() * 100f));
		return result;
	}
	
	/**
	 * Subclasses may override this but must call super, which stores the result and wires the
	 * shared views.
	 */
	protected void onBindResultView(PracticeResult result){
		mResult = result;

		mResultView.findViewById(R.id.backup).setOnClickListener(
				mCommonListener);

		// Level 1 is low, 2 is middle, and 3 or any other value keeps the high color set here.
		int bgColorResId = R.color.practice_high;
		switch (mResult.getResultLevel()) {
		case 1:
			bgColorResId = R.color.practice_low;
			break;
		case 2:
			bgColorResId = R.color.practice_middle;
			break;
		case 3:
			bgColorResId = R.color.practice_high;
			break;
		default:
			break;
		}
		mResultView.findViewById(R.id.statics_panel).setBackgroundColor(
				getResources().getColor(bgColorResId));

		mResultView.findViewById(R.id.filter_all).setOnClickListener(
				mCommonListener);
		mResultView.findViewById(R.id.filter_wrong).setOnClickListener(
				mCommonListener);
		mResultView.findViewById(R.id.filter_correct).setOnClickListener(
				mCommonListener);

		mResultView.findViewById(R.id.repeat).setOnClickListener(
				mCommonListener);
		
		mResultView.findViewById(R.id.share).setOnClickListener(
				mCommonListener);

		setDateTextView(((TextView) mResultView.findViewById(R.id.calendar)));

		((TextView) mResultView.findViewById(R.id.correct_count)).
			setText(new StringBuilder().append(result.getCorrectCount()).toString());
		((TextView) mResultView.findViewById(R.id.all_count)).
			setText(new StringBuilder().append(result.getTotalCount()).toString());
		((TextView) mResultView.findViewById(R.id.correct_percent)).
			setText(new StringBuilder().append(result.getCorrectPercent()).toString());
		((TextView) mResultView.findViewById(R.id.minute)).
			setText(new StringBuilder().append(result.getMinute()).toString());
		((TextView) mResultView.findViewById(R.id.second)).
			setText(new StringBuilder().append(result.getSecond()).toString());
		
		ListView cardListView = (ListView) mResultView
				.findViewById(R.id.answer_card_result);
		// The adapter is created here rather than in onCreateView, so the tab handlers assume the
		// result has been bound before any tab is clicked.
		mCardAdapter = onCreateCardAdapter();
		cardListView.setAdapter(mCardAdapter);
		mCardAdapter.setCardItemList(result.getItemList());
		cardListView.setOnItemClickListener(this);
		
		// Selects the all tab and loads the full card list into the adapter again.
		switchTab(R.id.filter_all);
	}
	
	protected void onBackup() {
		getActivity().finish();
	}

	private View.OnClickListener mCommonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.filter_all:
			case R.id.filter_wrong:
			case R.id.filter_correct:
				switchTab(v.getId());
				break;
			case R.id.backup:
				onBackup();
				break;
			case R.id.repeat:
				onRepeat();
				break;
			case R.id.share:
				showSharePanel();
				break;
			default:
				break;
			}
		}
	};

	protected void onTabAllSelected() {
		mCardAdapter.setCardItemList(mResult.getItemList());
	}

	protected void onTabCorrectSelected() {
		mCardAdapter.setCardItemList(mResult.getCorrectItemList());
	}

	protected void onTabWrongSelected() {
		mCardAdapter.setCardItemList(mResult.getWrongItemList());
	}
	
	/**
	 * Keeps the practice data by clearing the flag before this activity finishes and onDestroy
	 * runs.
	 */
	protected void onRepeat (){
		mNeedClearData = false;
		Intent intent = new Intent(getActivity(), QuestionInitActivity.class);
		intent.putExtra("practice_mode",
				getMode());
		intent.putExtra("practice_type",
				mPracticeType);
		startActivity(intent);
		getActivity().finish();
	}

	protected void setDateTextView(TextView tv) {
		// Uses the device's current date and time, not the practice time.
		Calendar c = Calendar.getInstance();
		String[] dateArray = getResources().getStringArray(R.array.date_array);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so date_array needs seven entries starting with
		// Sunday; a Wednesday gives 4 and so index 3.
		String dateOfWeek = dateArray[c.get(Calendar.DAY_OF_WEEK) - 1];
		// MONTH is zero-based in Calendar, so 1 is added; for example January gives 0 + 1 = 1.
		String date = getResources().getString(R.string.date_format,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));
		tv.setText(new StringBuilder().append(date).append(" ")
				.append(dateOfWeek).toString());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The item comes from the list's current adapter, so it reflects whichever tab is
		// selected.
		AnswerCardItem item = (AnswerCardItem) ((Adapter) parent.getAdapter())
				.getItem(position);
		Intent intent = new Intent(getActivity(), PracticeFilterActivity.class);
		intent.putExtra("arg_filter_mode", getFilterMode());
		intent.putExtra("arg_init_p_pos",
				item.getpIndex());
		intent.putExtra("arg_init_c_pos",
				item.getcIndex());
		startActivityForResult(intent, REQ_FILTER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_FILTER && resultCode == Activity.RESULT_OK) {
			// A reply with no action extra is treated as back-to-home.
			int action = data.getIntExtra(RET_ACTION, ACTION_BACK_2_HOME);
			if (action == ACTION_BACK_2_HOME) {
				getActivity().finish();
			} else if (action == ACTION_CONTINUE) {
				onRepeat();
			}
		}
	}
	
	@Override
	protected ShareObject getShareObject() {
		// The link comes from the app config key "url.share.href"; the title and summary come from
		// the subclass.
		return ShareUtil.buildShareObjectOfLink(getShareTitle(),
				getShareSummary(), getApp().getConfig(
						"url.share.href"));
	}
	
	/**
	 * Used for the submission API, the clearing in onDestroy and the practice_mode extra on
	 * repeat.
	 */
	protected abstract int getMode();
	
	protected abstract String getShareTitle();

	protected abstract String getShareSummary();
	
	protected abstract View onCreateResultView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * Holds the list of the selected tab; setCardItemList swaps the list and refreshes the
	 * ListView.
	 */
	protected class AnswerCardAdapter extends BaseAdapter {

		private List<AnswerCardItem> mCardItemList;

		public void setCardItemList(List<AnswerCardItem> cardItemList) {
			mCardItemList = cardItemList;
			notifyDataSetChanged();
		}

		public AnswerCardItem getCardItem(int position) {
			// Returns null for any position at or past the end, and for every position when the
			// list is null because the count is then 0.
			return getCount() <= position ? null : mCardItemList.get(position);
		}

		@Override
		public int getCount() {
			return mCardItemList == null ? 0 : mCardItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return getCardItem(position);
		}

		@Override
		public long getItemId(int position) {
			AnswerCardItem cardItem = getCardItem(position);
			// The id is the decimal concatenation of kind and question id, e.g. kind 2 and id 15
			// give "215", parsed to 215.
			return cardItem == null ? 0 : Long.valueOf(""
					+ cardItem.getQuestionKind() + cardItem.getQuestionId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// The row layout's root is used directly as a TextView, so it must be a TextView.
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.practice_result_card_item, parent, false);
			}
			AnswerCardItem cardItem = getCardItem(position);
			Drawable statusDrawable;

			if (cardItem.isCorrect()) {
				statusDrawable = getCorrectDrawable();
			} else {
				statusDrawable = getWrongDrawable();
			}
			((TextView) convertView).setCompoundDrawables(statusDrawable, null,
					geArrowDrawable(), null);

			setUserAnswerAbstract(((TextView) convertView),
					cardItem.getSeqNum(), cardItem.getUserAnswerAbstract());
			return convertView;
		}

		protected void setUserAnswerAbstract(TextView tv, int seqNum,
				CharSequence answerAbstract) {

			// An empty or null abstract is shown as the not-answered string.
			CharSequence sequence = TextUtils.isEmpty(answerAbstract) ? getResources()
					.getString(R.string.not_answered)
					: answerAbstract;

			// The text is built as number, dot, then the answer, e.g. 3 and "B" give "3.B".
			tv.setText(new StringBuilder().append(seqNum).append(".").toString());
			tv.append(sequence);
		}
	}
	
	/**
	 * Connects the background submission to the UI: the result goes to onBindResultView and a
	 * failure goes to dealWithException.
	 */
	private class UserAnswerSubmitAsyncController extends
			AsyncController<PracticeResult> {

		@Override
		public PracticeResult doInBackground() throws Exception {
			return doUserAnswerSubmit();
		}

		@Override
		public void onSuccess(PracticeResult result) {
			ViewGroup vg = (ViewGroup) getView();
			// Without a view nothing is shown; onActivityCreated submits again when the view returns.
			if (vg == null) return;
			vg.removeAllViews();
			vg.addView(mResultView);
			onBindResultView(result);
		}

		@Override
		public void onError(Exception e) {
			dealWithException(e);
		}
	}
}
