/*
 * Shows a reading-comprehension question as two lists inside a ViewSwitcher. The article list has
 * a stem row and then one row per sub-question with its options; the analysis list has an
 * introduction row and then one row per sub-question with its choice analysis. Tapping the lookup
 * label flips the switcher between the two lists. Both adapters read mQuestion and
 * mQuestionItemList, which initData fills, so initData must run before initViews attaches the
 * adapters. In each adapter row 0 is the header, and row p (p ≥ 1) maps to sub-question index p -
 * 1.
 */
package com.pelmetor.uda.ui.fragment.question;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.pelmetor.uda.model.question.impl.QuestionReading;
import com.pelmetor.uda.model.question.impl.QuestionReading.Item;
import com.pelmetor.uda.model.question.impl.QuestionSingleChoice;
import com.pelmetor.uda.ui.view.question.SelectionView;
import com.pelmetor.uda.ui.view.question.StarView;
import com.pelmetor.uda.ui.view.question.StemView;
import com.pelmetor.uda.util.Utils;

import java.util.List;

public class ReadingFragment extends QuestionFragment implements View.OnClickListener {
    /**
     * Values of mCurrShow; switchShowing moves the switcher forward when leaving SHOWING_ARTICLE
     * and backward otherwise.
     */
    private static final int SHOWING_ANALYSIS = 1;
    private static final int SHOWING_ARTICLE = 0;
    private ListView mAnalysisContent;
    private QuestionAnalysisAdapter mAnalysisAdapter;
    private RedingArticleAdapter mArticleAdapter;
    private ListView mArticleContent;
    /**
     * Starts at SHOWING_ANALYSIS, so the first click takes the else branch: the label becomes
     * lookup_analysis and showPrevious is called.
     */
    private int mCurrShow = SHOWING_ANALYSIS;
    private TextView mLookup;
    private QuestionReading mQuestion;
    /**
     * Sub-questions of the reading question; its size plus one is the row count of both adapters.
     */
    private List<Item> mQuestionItemList;
    private View mRoot;
    private ViewSwitcher mSwitcher;

    /**
     * Packs the question as a JSON string in the arguments under "question_string", the same key
     * SingleChoiceFragment uses.
     */
    public static ReadingFragment newInstance(Question json) {
        ReadingFragment f = new ReadingFragment();
        Bundle args = new Bundle();
        args.putString("question_string", json.toJSONString());
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateQuestionView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in mRoot because initViews searches this view for the switcher, the lookup label
        // and both lists; the question_cloze layout must contain all those ids.
        mRoot = inflater.inflate(R.layout.question_cloze, container, false);
        return mRoot;
    }

    @Override
    protected void onBindView(View viewYouCreated, Question question) {
        // Order matters: the adapters built in initViews dereference mQuestionItemList in
        // getCount, so the data must be loaded first.
        initData();
        initViews();
    }

    @Override
    public void onClick(View v) {
        switchShowing();
    }

    @Override
    protected List<View> getViewsNeedSetFont() {
        return null;
    }

    /**
     * Toggles mCurrShow, sets the label to name the list that a further click would reveal, and
     * steps the switcher one child in the matching direction.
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
        // Throws ClassCastException if the base class supplies a question that is not a
        // QuestionReading.
        mQuestion = (QuestionReading) getQuestion();
        mQuestionItemList = mQuestion.getItemList();
    }

    private void initViews() {
        mSwitcher = (ViewSwitcher) mRoot.findViewById(R.id.switcher);
        mLookup = (TextView) mRoot.findViewById(R.id.lookup);
        mLookup.setOnClickListener(this);
        mArticleContent = (ListView) mRoot.findViewById(R.id.content_list);
        mArticleAdapter = new RedingArticleAdapter();
        mArticleContent.setAdapter(mArticleAdapter);
        mAnalysisContent = (ListView) mRoot.findViewById(R.id.analysis_list);
        mAnalysisAdapter = new QuestionAnalysisAdapter();
        mAnalysisContent.setAdapter(mAnalysisAdapter);
    }

    @Override
    protected void seekTo(int id) {
        // Linear search for the sub-question with the given id; if none matches, idx stays 0.
        int idx = 0;
        QuestionSingleChoice q;
        for (int i = 0; i < mQuestionItemList.size(); i++) {
            q = mQuestionItemList.get(i);
            if (id == q.getId()) {
                idx = i;
                break;
            }
        }
        // Adds one to skip the stem row. Example: a match at i = 2 selects row 3; no match selects
        // row 1, the first sub-question. Only the article list is scrolled.
        mArticleContent.setSelection(idx + 1);
    }

    /**
     * Analysis list: row 0 shows difficulty, introduction and knowledge points of the whole
     * question; later rows show each sub-question's choice analysis.
     */
    private class QuestionAnalysisAdapter extends BaseAdapter {
        static final int TYPE_INTRODUCTION = 0;
        static final int TYPE_OPTION = 1;
        static final int VIEW_TYPE_COUNT = 2;

        class IntroductionViewHolder {
            StarView difficulty;
            View difficultyTip;
            View introductionTip;
            LinearLayout knowledgeHolder;
            TextView txtIntroduction;
            TextView txtKnowledgeTip;
        }

        /**
         * Reuses the shared choice holder binding and adds a marker built from the item's sequence
         * id and stem.
         */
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
                // intoOption passes only entries of mQuestionItemList, which are Items, so this
                // downcast holds.
                Item item = (Item) q;
                // setText then append builds, for seqId 3 and stem "Why", the marker "3.Why" after
                // display conversion.
                txtMarker.setText(item.getSeqId() + ".");
                txtMarker.append(Utils.getDisplayText(item.getStem()));
            }
        }

        @Override
        public int getCount() {
            // One header row plus one row per sub-question; 4 sub-questions give 5 rows.
            return mQuestionItemList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are bound straight from the position, so getItem and getItemId are not used for
            // binding.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Two view types make ListView recycle header and option rows separately, so a
            // convertView always carries the holder type its position expects.
            return position == 0 ? TYPE_INTRODUCTION : TYPE_OPTION;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        /**
         * The holder is stored as the view's tag so a recycled row skips the findViewById lookups.
         */
        void intoOptionHolder(View root) {
            OptionViewHolder h = new OptionViewHolder(root, getActivity());
            h.intoHolder();
            root.setTag(h);
        }

        void intoIntroductionHolder(View root) {
            IntroductionViewHolder h = new IntroductionViewHolder();
            h.difficultyTip = root.findViewById(R.id.difficultyTip);
            h.difficulty = (StarView) root.findViewById(R.id.difficulty);
            h.introductionTip = root.findViewById(R.id.introduction);
            h.txtIntroduction = (TextView) root.findViewById(R.id.instruction);
            h.txtKnowledgeTip = (TextView) root.findViewById(R.id.knowlegeTip);
            h.knowledgeHolder = (LinearLayout) root.findViewById(R.id.knowleage_holder);
            root.setTag(h);
        }

        /**
         * Fills the header from mQuestion; each section (difficulty, introduction, knowledge) is
         * hidden together with its label when its data is absent.
         */
        void intoIntroduction(View v) {
            IntroductionViewHolder h = (IntroductionViewHolder) v.getTag();
            QuestionReading q = mQuestion;
            // A difficulty of zero or less hides both the label and the stars.
            if (q.getDifficulty() <= 0) {
                h.difficultyTip.setVisibility(View.GONE);
                h.difficulty.setVisibility(View.GONE);
            } else {
                h.difficulty.setCount(q.getDifficultyDisplayValue());
            }

            if (TextUtils.isEmpty(q.getIntroduction())) {
                h.introductionTip.setVisibility(View.GONE);
                h.txtIntroduction.setVisibility(View.GONE);
            } else {
                h.txtIntroduction.setText(Utils.getDisplayText(q.getIntroduction()));
            }

            List<Knowledge> k = q.getKnowledgeList();
            // A null or empty knowledge list hides the label and the container.
            if (k == null || k.size() == 0) {
                h.txtKnowledgeTip.setVisibility(View.GONE);
                h.knowledgeHolder.setVisibility(View.GONE);
            } else {
                intoKnowledge(k, h.knowledgeHolder);
            }
        }

        private void intoKnowledge(List<Knowledge> knowledges, LinearLayout container) {
            int i;
            // Inflates children only into an empty container, so rebinding the same header row
            // adds no duplicates; existing children keep their earlier text.
            if (container.getChildCount() <= 0) {
                for (i = 0; i < knowledges.size(); i++) {
                    // attachToRoot is true, so each inflated item_knowledge view becomes the next
                    // child of the container.
                    LayoutInflater.from(getActivity()).inflate(R.layout.item_knowledge, container, true);
                }
                TextView txt;
                for (i = 0; i < knowledges.size(); i++) {
                    // Assumes the root of item_knowledge is a TextView and that child i matches
                    // knowledge entry i.
                    txt = (TextView) container.getChildAt(i);
                    txt.setText(knowledges.get(i).getName());
                }
            }
        }

        void intoOption(int position, View root) {
            OptionViewHolder h = (OptionViewHolder) root.getTag();
            // Subtracts one for the header row: position 1 binds item 0.
            Item item = mQuestionItemList.get(position - 1);
            h.bindView(item);
        };

        void bindView(int position, View v) {
            if (getItemViewType(position) == TYPE_INTRODUCTION) {
                intoIntroduction(v);
            } else {
                intoOption(position, v);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and builds a holder only when no recycled view is given; binding happens
            // for every call.
            if (convertView == null) {
                if (getItemViewType(position) == TYPE_INTRODUCTION) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cloze_analysis_item, parent,
                            false);
                    intoIntroductionHolder(convertView);
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.reading_option_analysis_item,
                            parent, false);
                    intoOptionHolder(convertView);
                }
            }
            bindView(position, convertView);
            return convertView;
        }

    }

    /**
     * Article list: row 0 shows the source and the passage stem; later rows show each
     * sub-question's text and its options.
     */
    private class RedingArticleAdapter extends BaseAdapter {
        static final int TYPE_QUESTION = 1;
        static final int TYPE_STEM = 0;
        static final int VIEW_TYPE_COUNT = 2;

        class OptionViewHolder {
            SelectionView selections;
            TextView txtMarker;
        }

        class StemViewHolder {
            TextView txtSource;
            StemView txtStem;
        }

        @Override
        public int getCount() {
            // Same count rule as the analysis adapter: one stem row plus one row per sub-question.
            return mQuestionItemList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_STEM : TYPE_QUESTION;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        void intoStemHolder(View root) {
            StemViewHolder h = new StemViewHolder();
            h.txtSource = (TextView) root.findViewById(R.id.source);
            h.txtStem = (StemView) root.findViewById(R.id.stem);
            root.setTag(h);
        }

        void intoOptionHolder(View root) {
            OptionViewHolder h = new OptionViewHolder();
            h.txtMarker = (TextView) root.findViewById(R.id.marker);
            h.selections = (SelectionView) root.findViewById(R.id.selections);
            root.setTag(h);
        }

        void intoStem(View root) {
            StemViewHolder h = (StemViewHolder) root.getTag();
            // Source line is the first entry of the question's origin list, as picked by
            // Utils.getFirstValue.
            h.txtSource.setText(Utils.getFirstValue(mQuestion.getOriginList()));
            h.txtStem.setQuestion(mQuestion);
        }

        void intoOption(int postion, View root) {
            OptionViewHolder h = (OptionViewHolder) root.getTag();
            // postion is already an item index, because bindView subtracted one before calling.
            Item item = mQuestionItemList.get(postion);

            h.txtMarker.setText(item.getSeqId() + "." + Utils.getDisplayText(item.getStem()));
            List<? extends QuestionOption> options = item.getOptionList();
            SelectionView v = h.selections;
            // Sizes the selection view first; then slot i is given the option's seq as its id, and
            // the text is set by that same seq.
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
                // Shifts past the stem row so row 1 binds sub-question 0.
                intoOption(position - 1, root);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == TYPE_STEM) {
                    // The stem row reuses the cloze_stem_item layout, which must hold the source
                    // and stem ids looked up in intoStemHolder.
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cloze_stem_item, parent, false);
                    intoStemHolder(convertView);
                } else {
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.reading_option_item, parent, false);
                    intoOptionHolder(convertView);
                }
            }
            bindView(position, convertView);
            return convertView;
        }
    }
}
