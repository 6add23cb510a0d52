/*
 * Shows a cloze question as two lists inside a ViewSwitcher: an article list (a stem row, then one
 * row of options per cloze item) and an analysis list (an introduction row, then one
 * answer-and-analysis row per item). onBindView first loads the question and its item list into
 * shared fields, then wires the views. Both adapters read those fields for their counts and rows,
 * so the data must be loaded before any list asks for rows. Tapping the lookup label flips the
 * switcher and relabels it, and seekTo scrolls the article list to one item.
 */
package com.pelmetor.uda.ui.fragment.question;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Knowledge;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionOption;
import com.pelmetor.uda.model.question.impl.QuestionCloze;
import com.pelmetor.uda.model.question.impl.QuestionClozeItem;
import com.pelmetor.uda.model.question.impl.QuestionSingleChoice;
import com.pelmetor.uda.ui.view.question.SelectionView;
import com.pelmetor.uda.ui.view.question.StarView;
import com.pelmetor.uda.ui.view.question.StemView;
import com.pelmetor.uda.util.Utils;

import java.util.List;

public class ClozeFragment extends QuestionFragment implements View.OnClickListener {

	private static final int SHOWING_ANALYSIS = 1;
	private static final int SHOWING_ARTICLE = 0;

	private ClozeArticleAdapter mArticleAdapter;
	private ListView mArticleContent;
	private ClozeAnalysisAdapter mAnalysisAdapter;
	private ListView mAnalysisContent;
	/**
	 * Starts at SHOWING_ANALYSIS, so the first tap takes the else branch of switchShowing: it sets
	 * SHOWING_ARTICLE, relabels to lookup_analysis and calls showPrevious.
	 */
	private int mCurrShow = SHOWING_ANALYSIS;
	private TextView mLookup;
	private List<QuestionClozeItem> mClozeItems;
	private QuestionCloze mQuestion;
	private View mRoot;
	private ViewSwitcher mSwitcher;

	/**
	 * The question travels as its JSON string in the arguments bundle under the key
	 * question_string, so it is kept with the fragment's arguments.
	 */
	public static ClozeFragment newInstance(Question json) {
		ClozeFragment f = new ClozeFragment();
		Bundle args = new Bundle();
		args.putString("question_string", json.toJSONString());
		f.setArguments(args);
		return f;
	}

	@Override
	public List<View> getViewsNeedSetFont() {
		return null;
	}

	@Override
	public View onCreateQuestionView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching; the root is kept because initViews later finds every child
		// view through mRoot.
		mRoot = inflater.inflate(R.layout.question_cloze, container, false);
		return mRoot;
	}

	@Override
	protected void onBindView(View viewYouCreated, Question question) {
		// Order matters: the adapters created in initViews read mClozeItems in getCount, so the
		// items must be loaded first.
		initData();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switchShowing();
	}

	/**
	 * The label always names the list not on screen: after moving to the analysis it offers the
	 * article, and the reverse.
	 */
	private void switchShowing() {
		if (mCurrShow == SHOWING_ARTICLE) {
			mCurrShow = SHOWING_ANALYSIS;
			mLookup.setText(R.string.lookup_article);
			mSwitcher.showNext();
		} else {
			mCurrShow = SHOWING_ARTICLE;
			mLookup.setText(R.string.lookup_analysis);
			mSwitcher.showPrevious();
		}
	}

	private void initData() {
		mQuestion = (QuestionCloze) getQuestion();
		mClozeItems = mQuestion.getClozeItemList();
	}

	private void initViews() {
		mSwitcher = (ViewSwitcher)mRoot.findViewById(R.id.switcher);
		mLookup = (TextView) mRoot.findViewById(R.id.lookup);
		mLookup.setOnClickListener(this);
		mArticleContent = (ListView) mRoot.findViewById(R.id.content_list);
		mArticleAdapter = new ClozeArticleAdapter();
		mArticleContent.setAdapter(mArticleAdapter);

		mAnalysisContent = (ListView)mRoot.findViewById(R.id.analysis_list);
		mAnalysisAdapter = new ClozeAnalysisAdapter();
		mAnalysisContent.setAdapter(mAnalysisAdapter);

	}

	@Override
	protected void seekTo(int itemId) {
		// A linear search by id; when no item matches, idx stays 0 and the list scrolls to the
		// first item row.
		int idx = 0;
		for (int i = 0; i < mClozeItems.size(); i++) {
			Question q = mClozeItems.get(i);
			if (itemId == q.getId()) {
				idx = i;
				break;
			}
		}

		// The +1 skips the stem row at position 0, so the item at index 2 lands on list row 3.
		mArticleContent.setSelection(idx+1);
	}

	/**
	 * Row 0 describes the whole question; rows 1..n reuse CommonChoiceViewHolder for each cloze
	 * item and add a number marker.
	 */
	private class ClozeAnalysisAdapter extends BaseAdapter {

		class OptionViewHolder extends CommonChoiceViewHolder {
			TextView txtMarker;

			public OptionViewHolder(View root, Context context) {
				super(root, context);
			}

			@Override
			public void intoHolder() {
				super.intoHolder();
				txtMarker = (TextView) findViewById(R.id.marker);
			}

			@Override
			public void bindView(QuestionSingleChoice q) {
				super.bindView(q);
				QuestionClozeItem item = (QuestionClozeItem) q;
				// The marker is the item's sequence id plus a dot; for example, seqId 3 gives
				// "3.".
				txtMarker.setText(new StringBuilder(String.valueOf(item
						.getSeqId())).append(".").toString());
			}
		}

		class IntroductionViewHolder {
			View difficultyTip;
			StarView difficulty;
			TextView txtIntroduction;
			TextView txtKnowledgeTip;
			LinearLayout knowledgeHolder;
		}
		static final int TYPE_INTRODUCTION = 0;
		static final int TYPE_OPTION = 1;
		static final int VIEW_TYPE_COUNT = 2;

		@Override
		public int getCount() {
			// One row per cloze item plus the introduction row at position 0.
			return mClozeItems.size()+1;
		}

		@Override
		public Object getItem(int position) {
			// Rows are bound straight from the fields by position, so items and ids are not used.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getItemViewType(int position) {
			return position == 0 ? TYPE_INTRODUCTION : TYPE_OPTION;
		}

		@Override
		public int getViewTypeCount() {
			// Matches the two values from getItemViewType; the ListView hands back a recycled view
			// only of the same type, so the tag cast in bindView fits the row.
			return 2;
		}

		void intoOptionHolder(View root) {
			OptionViewHolder h = new OptionViewHolder(root, getActivity());
			h.intoHolder();
			root.setTag(h);
		}

		void intoIntroductionHolder(View root) {
			IntroductionViewHolder h = new IntroductionViewHolder();
			h.difficultyTip = root.findViewById(R.id.difficultyTip);
			h.difficulty = (StarView)root.findViewById(R.id.difficulty);
			h.txtIntroduction = (TextView)root.findViewById(R.id.instruction);
			h.txtKnowledgeTip = (TextView)root.findViewById(R.id.knowlegeTip);
			h.knowledgeHolder = (LinearLayout)root.findViewById(R.id.knowleage_holder);
			root.setTag(h);
		}
		
		void intoIntroduction(View v) {
			IntroductionViewHolder h = (IntroductionViewHolder)v.getTag();
			QuestionCloze q = mQuestion;

			// A difficulty of zero or less hides both the tip and the stars; only a positive value
			// sets the star count.
			if (q.getDifficulty() <= 0) {
				h.difficultyTip.setVisibility(View.GONE);
				h.difficulty.setVisibility(View.GONE);
			} else {
				h.difficulty.setCount(q.getDifficultyDisplayValue());
			}

			h.txtIntroduction.setText(Utils.getDisplayText(q.getIntroduction()));

			List<Knowledge> k = q.getKnowledgeList();
			// A null or empty knowledge list hides both the tip and the holder.
			if (k == null || k.size() == 0) {
				h.txtKnowledgeTip.setVisibility(View.GONE);
				h.knowledgeHolder.setVisibility(View.GONE);
			} else {
				intoKnowledge(k, h.knowledgeHolder);
			}
		}
		
		// Knowledge views are only created and filled once, when the holder is still empty.
		private void intoKnowledge(List<Knowledge> knowledges,
				LinearLayout container) {
			if (container.getChildCount() <= 0) {
				for (int i = 0; i < knowledges.size(); i++) {
					// Inflating with attach set to true adds each new view to the container, so
					// the second loop can read them back by index; each item_knowledge root is
					// cast to a TextView. For example, three entries give three children, indexed
					// 0 to 2.
					LayoutInflater.from(getActivity()).inflate(R.layout.item_knowledge, container, true);
				}
				for (int i = 0; i < knowledges.size(); i++) {
					TextView txt = (TextView) container.getChildAt(i);
					txt.setText(knowledges.get(i).getName());
				}
			}
		}

		
		
		void intoOption(int position, View root) {
			OptionViewHolder h = (OptionViewHolder) root.getTag();

			// Position is shifted by one because row 0 is the introduction.
			QuestionClozeItem item = mClozeItems.get(position - 1);

			h.bindView(item);
		}

		void bindView(int position, View v) {
			if (getItemViewType(position) == TYPE_INTRODUCTION) {
				intoIntroduction(v);
			} else {
				intoOption(position, v);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view already has its holder in its tag, so it is only rebound, not
			// inflated again.
			if (convertView != null) {
				bindView(position, convertView);
				return convertView;
			}

			View root;
			if (getItemViewType(position) == TYPE_INTRODUCTION) {
				root = LayoutInflater.from(getActivity()).inflate(
						R.layout.cloze_analysis_item, parent, false);
				intoIntroductionHolder(root);
			} else {
				root = LayoutInflater.from(getActivity()).inflate(
						R.layout.cloze_option_analysis_item, parent, false);
				intoOptionHolder(root);
			}

			bindView(position, root);
			return root;
		}

	}

	/**
	 * Row 0 shows the source and stem of the whole question; rows 1..n show each item's marker and
	 * options in a SelectionView. Unlike the analysis adapter, the shift past row 0 happens in
	 * bindView, so intoOption takes a zero-based item index.
	 */
	private class ClozeArticleAdapter extends BaseAdapter {
		static final int VIEW_TYPE_COUNT = 2;
		static final int TYPE_STEM = 0;
		static final int TYPE_QUESTION = 1;


		class StemViewHolder {
			TextView txtSource;
			StemView txtStem;
		}

		class OptionViewHolder  {
			TextView txtMarker;
			SelectionView selections;
		}

		@Override
		public int getCount() {
			return mClozeItems.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		void intoStemHolder(View root) {
			StemViewHolder h = new StemViewHolder();
			h.txtSource = (TextView)root.findViewById(R.id.source);
			h.txtStem = (StemView)root.findViewById(R.id.stem);
			root.setTag(h);
		}

		void intoOptionHolder(View root) {
			OptionViewHolder h = new OptionViewHolder();
			h.txtMarker = (TextView)root.findViewById(R.id.marker);
			h.selections = (SelectionView)root.findViewById(R.id.selections);
			root.setTag(h);
		}

		void intoStem(View root) {
			StemViewHolder h = (StemViewHolder)root.getTag();
			List<String> originList = mQuestion.getOriginList();
			// Only the first origin entry is shown; a null or empty list leaves the source text
			// unchanged.
			if (originList != null && originList.size() > 0) {
				h.txtSource.setText(mQuestion.getOriginList().get(0));
			}
			h.txtStem.setQuestion(mQuestion);
		}

		void intoOption(int postion, View root) {
			OptionViewHolder h = (OptionViewHolder)root.getTag();

			QuestionClozeItem item = mClozeItems.get(postion);
			h.txtMarker.setText(new StringBuilder(String.valueOf(item.getSeqId())).append(".").toString());

			List<QuestionOption> options = (List<QuestionOption>) item.getOptionList();
			SelectionView v = h.selections;
			// The view is sized first, then each slot i is tagged with the option's seq, and text
			// is set by that seq, not by the slot index.
			v.setOptionCount(options.size());
			for (int i = 0; i < options.size(); i++) {
				QuestionOption option = options.get(i);
				v.assignId(i, option.getSeq());
				v.setTextWithId(option.getSeq(), option.getText());
			}
		}

		void bindView(int position, View root) {
			if (getItemViewType(position) == TYPE_STEM) {
				intoStem(root);
			} else {
				// Position minus one maps row 1 to item 0.
				intoOption(position-1, root);
			}
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? TYPE_STEM : TYPE_QUESTION;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE_COUNT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView != null) {
				bindView(position, convertView);
				return convertView;
			}

			View root;
			if (getItemViewType(position) == TYPE_STEM) {
				root = LayoutInflater.from(getActivity()).inflate(R.layout.cloze_stem_item, parent, false);
				intoStemHolder(root);
			} else {
				root = LayoutInflater.from(getActivity()).inflate(R.layout.cloze_option_item, parent, false);
				intoOptionHolder(root);
			}

			bindView(position, root);
			return root;
		}

	}
}
