/*
 * Shows a listening question: an audio player for its first audio, a list of its child items
 * headed by a difficulty row, and the audio's article text, with one button that toggles between
 * the analysis list and the article. The base QuestionFragment inflates the layout through
 * onCreateQuestionView and, once the question is ready, calls onBindView. onBindView reads the
 * question data before binding views, because binding depends on mAudio and mItems. seekTo scrolls
 * the list to a child item, offset by the difficulty row. Player errors with one specific extra
 * code show a toast; others are reported back as unhandled.
 */
package com.pelmetor.uda.ui.fragment.question;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionAudio;
import com.pelmetor.uda.model.question.QuestionListen;
import com.pelmetor.uda.model.question.impl.QuestionListenItem;
import com.pelmetor.uda.model.question.impl.QuestionSingleChoice;
import com.pelmetor.uda.ui.view.OnPlayerStatusChangeListener;
import com.pelmetor.uda.ui.view.question.AudioPlayerView;
import com.pelmetor.uda.ui.view.question.StarView;
import com.pelmetor.uda.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ListenFragment extends QuestionFragment implements View.OnClickListener {

    /**
     * Values of mShowing. SHOWING_ANALYSIS is the starting state and matches the switcher's first
     * child; only switchShowing changes it.
     */
    static final int SHOWING_ANALYSIS = 0;
    static final int SHOWING_ARTICLE = 1;
    private QuestionListen mQuestion;
    private ViewSwitcher mSwitcher;
    private TextView mTxtSource;
    private TextView mTxtQuestionType;
    private AudioPlayerView mPlayerView;
    private TextView mLookup;
    private View mPlayerBox;
    private int mShowing = SHOWING_ANALYSIS;
    private TextView mTxtArticle;
    private ListView mListAnalysis;
    private List<QuestionListenItem> mItems;
    private QuestionAudio mAudio;

    /**
     * The question is stored as JSON under KEY_QUESTION_SERIALIZE, and QuestionFragment.onCreate
     * rebuilds it from there, so later code works on the rebuilt question rather than the object
     * passed in.
     */
    public static ListenFragment newInstance(Question question) {
        ListenFragment instance = new ListenFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_QUESTION_SERIALIZE, question.toJSONString());
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected View onCreateQuestionView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity's inflater is used, and the view is not attached (false) because the base
        // class adds it to the loading container later.
        return LayoutInflater.from(getActivity()).inflate(R.layout.question_listen, container, false);
    }

    @Override
    protected void onBindView(View viewYouCreated, Question question) {
        // initData must run first, because bindCommon inside initView reads mQuestion, mAudio and
        // mItems.
        initData();
        initView();

    }

    private void initData() {
        mQuestion = (QuestionListen) getQuestion();
        // Only the first audio entry is used, so an empty audio list throws here.
        mAudio = mQuestion.getAudioList().get(0);
        // mItems backs both the adapter rows and the id search in seekTo.
        mItems = mQuestion.getChildQuestionList();
    }

    private void initView() {
        mSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
        mTxtSource = (TextView) findViewById(R.id.source);
        mTxtQuestionType = (TextView) findViewById(R.id.type);
        mPlayerView = (AudioPlayerView) findViewById(R.id.player);
        mLookup = (TextView) findViewById(R.id.lookup);
        mPlayerBox = findViewById(R.id.audio_box);
        mTxtArticle = (TextView) findViewById(R.id.article);
        mListAnalysis = (ListView) findViewById(R.id.analysis_list);

        bindCommon();
    }

    private void bindCommon() {
        List<String> sources = mQuestion.getOriginList();
        // With no origin the text is set to empty, so the view never keeps earlier text.
        if (sources != null && !sources.isEmpty())
            mTxtSource.setText(sources.get(0));
        else
            mTxtSource.setText("");

        // The kind name is shown wrapped in full-width parentheses.
        mTxtQuestionType.setText("（" + mQuestion.getKindName() + "）");
        mTxtArticle.setText(Utils.getDisplayText(mAudio.getText()));
        mLookup.setOnClickListener(this);
        // The adapter reads mItems and mQuestion live on every getView, so initData must already
        // have run.
        mListAnalysis.setAdapter(new ListenOptionAdapter());

        String path = mAudio.getPath();
        // The listener is set before load, so errors raised while loading reach onError.
        mPlayerView.setOnPlayerStatusChangeListener(mPlayerStatusChangeListener);
        mPlayerView.load(path);
    }

    /**
     * Toggles the switcher child, the lookup label and the header visibility together. Article
     * mode hides source and type and labels the button to return to the analysis. Analysis mode
     * restores them. The flag stays in step with showNext/showPrevious only while nothing else
     * changes the switcher.
     */
    private void switchShowing() {
        if (mShowing == SHOWING_ANALYSIS) {
            mShowing = SHOWING_ARTICLE;
            mTxtSource.setVisibility(View.GONE);
            mTxtQuestionType.setVisibility(View.GONE);
            mLookup.setText(R.string.listen_analysis);
            mSwitcher.showNext();

        } else {
            mShowing = SHOWING_ANALYSIS;
            mTxtSource.setVisibility(View.VISIBLE);
            mTxtQuestionType.setVisibility(View.VISIBLE);
            mLookup.setText(R.string.listen_article);
            mSwitcher.showPrevious();
        }
    }


    @Override
    protected List<View> getViewsNeedSetFont() {
        // Only the article text is reported as a view that needs the font applied.
        List<View> views = new ArrayList<View>();
        views.add(mTxtArticle);
        return views;
    }

    @Override
    public void onClick(View v) {
        // The lookup view is the only one registered with this listener, so every click toggles
        // the display.
        switchShowing();
    }

    @Override
    protected void seekTo(int itemId) {
        // A linear search by id. If nothing matches, idx stays 0 and the list lands on the first
        // child item. Example: items with ids 7, 9 and 12 and itemId 9 give idx 1, so the
        // selection is 2.
        int idx = 0;
        for (int i = 0; i < mItems.size(); i++) {
            Question item = mItems.get(i);
            if (itemId == item.getId()) {
                idx = i;
                break;
            }
        }

        // index + 1 to skip the difficulty row
        mListAnalysis.setSelection(idx + 1);
    }

    private OnPlayerStatusChangeListener mPlayerStatusChangeListener = new OnPlayerStatusChangeListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onPreparing() {

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // true marks the error as handled. Only extra equal to 0x1111 is handled, with a long
            // toast; every other code returns false.
            boolean result = true;
            switch (extra) {
                case 0x1111:
                    Toast.makeText(getActivity(), R.string.audio_not_found, Toast.LENGTH_LONG).show();
                    break;
                default:
                    result = false;
                    break;

            }
            return result;
        }

        @Override
        public void onCompeletion() {

        }
    };

    /**
     * Position 0 is the difficulty row, and positions 1..n map to mItems[position - 1]. The two
     * view types make the ListView recycle each row only into its own layout, so the tag cast in
     * bindView finds the matching holder class.
     */
    private class ListenOptionAdapter extends BaseAdapter {

        static final int TYPE_DIFF = 0;
        static final int TYPE_OPTION = 1;
        static final int VIEW_TYPE_COUNT = 2;

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_DIFF : TYPE_OPTION;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        /**
         * Expects convertView to have been built by getView for the same view type, so that its
         * tag is the matching holder.
         */
        void bindView(int position, View convertView) {
            if (getItemViewType(position) == TYPE_OPTION) {
                OptionViewHolder holder = (OptionViewHolder) convertView.getTag();
                //Minus difficulty position which is the first entry
                QuestionListenItem item = mItems.get(position - 1);
                // The position is passed as extra and becomes the marker number, so the first item
                // shows "1.".
                holder.bindView(item, position);
            } else {
                DiffHolder holder = (DiffHolder) convertView.getTag();
                // A difficulty of zero or below hides both the stars and their tip. A positive
                // difficulty shows the display value as a star count.
                if (mQuestion.getDifficulty() <= 0) {
                    holder.difficultyTip.setVisibility(View.GONE);
                    holder.difficulty.setVisibility(View.GONE);
                } else {
                    holder.difficulty.setCount(mQuestion.getDifficultyDisplayValue());
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its holder, so it is only rebound.
            if (convertView != null) {
                bindView(position, convertView);
            } else {
                if (getItemViewType(position) == TYPE_DIFF) {
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.listen_whole_difficulty, parent, false);

                    DiffHolder holder = new DiffHolder();
                    holder.difficulty = (StarView) convertView.findViewById(R.id.difficulty);
                    holder.difficultyTip = convertView.findViewById(R.id.difficultyTip);

                    convertView.setTag(holder);
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listen_option_item, parent, false);
                    OptionViewHolder holder = new OptionViewHolder(convertView, getActivity());
                    holder.intoHolder();
                    convertView.setTag(holder);
                }
                bindView(position, convertView);
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // One extra row for the difficulty header; with no items the list shows only that row.
            return mItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are bound straight from mItems, so no item objects or ids are supplied.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class DiffHolder {
            StarView difficulty;
            View difficultyTip;
        }
    }

    /**
     * Adds a numbered marker and an optional stem to the shared choice holder.
     */
    private class OptionViewHolder extends CommonChoiceViewHolder {
        private TextView stem;
        private TextView txtMarker;

        public OptionViewHolder(View root, Context context) {
            super(root, context);
        }

        @Override
        public void intoHolder() {
            super.intoHolder();
            txtMarker = (TextView) findViewById(R.id.marker);
            stem = (TextView) findViewById(R.id.stem);
        }

        @Override
        public void bindView(QuestionSingleChoice q, Object extra) {
            super.bindView(q, extra);
            // extra is the adapter position, which gives markers such as "3." for the third item.
            txtMarker.setText(extra + ".");

            String stemText = q.getStem();
            // A null or empty stem hides the stem view. Otherwise the view is made visible again,
            // because a recycled row may have hidden it.
            if (stemText == null || "".equals(stemText)) {
                stem.setVisibility(View.GONE);
            } else {
                stem.setVisibility(View.VISIBLE);
                CharSequence display = Utils.getDisplayText(stemText);
                stem.setText(display);
            }
        }
    }
}
