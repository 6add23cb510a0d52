/*
 * Runs a challenge round in which the user answers questions one page at a time on a pager with no
 * end, losing one of MAX_BLOOD progress points on each wrong answer. A correct answer plays the
 * star animation, and the animation's end moves to the next page and updates the title. A wrong
 * answer moves on after STAY_DURATION ms; when the points reach zero, clearNotAnswered trims
 * unreached questions and the answers are submitted instead. ChallengeAdapter shows a loading page
 * for positions the loader has not filled yet and swaps in the question page once loading
 * succeeds. Back and the backup button either finish at once or show a bottom quit dialog whose ok
 * button submits the same way.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.loader.QuestionLoaderPractice;
import com.pelmetor.uda.loader.QuestionLoaderPracticeForChallenge;
import com.pelmetor.uda.loader.QuestionLoaderPracticeHolder;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.model.question.Answerable;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionParent;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.fragment.LoadingFragment;
import com.pelmetor.uda.ui.fragment.practice.OnUserAnsweredListener;
import com.pelmetor.uda.ui.fragment.practice.PracticeFragment;
import com.pelmetor.uda.ui.view.XProgressBar;
import com.pelmetor.uda.ui.view.practice.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class PracticeChallengeActivity extends PracticeBaseActivity implements
        QuestionLoaderPracticeHolder, View.OnClickListener {

    private static final String TAG = "PracticeChallengeActivity";

    /**
     * Delay in milliseconds between a wrong answer and the move to the next page.
     */
    static final int STAY_DURATION = 500;
    /**
     * Starting and maximum value of the progress bar; each wrong answer subtracts one.
     */
    static final int MAX_BLOOD = 10;

    private XProgressBar mProgressView;

    /**
     * Number shown in the title; updateTitle increments it before display, so the first title
     * shows 1.
     */
    private int mCounter = 0;
    /**
     * Count of pages reached: it starts at 1 on the first page and grows only when gotoNext
     * actually moves, so clearNotAnswered keeps entries 0 to mXCounter - 1.
     */
    private int mXCounter = 1;
    private TextView mTxtTitle;
    private View mBackup;
    private View mStar;
    private Animation mBoombAnim;

    private Dialog mQuitDialog;

    private ChallengeAdapter mAdapter;

    /**
     * Shared by every question page that ChallengeAdapter.getItem builds.
     */
    private OnUserAnsweredListener mUserAnsweredListener = new OnUserAnsweredListener() {

        @Override
        public void onUserAnswered(String answer, boolean correct,
                boolean answeredBefore) {
            // Display mode 2 is set on the answered page before deciding what follows.
            getCurrentFragment().setDisplayMode(2);
            if (correct) {
                // The move to the next page for a correct answer happens in the animation's
                // onAnimationEnd, set up in initView.
                mStar.startAnimation(mBoombAnim);
            } else {
                int blood = mProgressView.getProgress();
                mProgressView.setProgress(blood - 1);
                // Example: at progress 1 a wrong answer sets it to 0, so the round ends here
                // instead of moving on.
                if (mProgressView.getProgress() == 0) {

                    // onLeave runs before trimming and submitting, while the answered page is
                    // still current.
                    PracticeFragment fragment = getCurrentFragment();
                    fragment.onLeave();

                    clearNotAnswered();
                    submitUserAnswers();
                } else {
                    // Waiting STAY_DURATION keeps the wrong-answer state visible before the next
                    // page replaces it.
                    getUIHandler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            gotoNext();
                            updateTitle();
                        }
                    }, STAY_DURATION);
                }
            }
        }
    };

    @Override
    protected void postCreate(Bundle savedInstanceState) {
        setContentView(R.layout.practice_challenge_main);
        initView();
    }

    private void initView() {

        // setContentPager also builds the ChallengeAdapter and stores it in mAdapter, which the
        // load callback uses.
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.contentPage);
        setContentPager(pager);

        mTxtTitle = (TextView) findViewById(R.id.title);
        // Called once here so the title shows the first number before any answer.
        updateTitle();
        mStar = findViewById(R.id.star);
        mBackup = findViewById(R.id.backup);
        mBackup.setOnClickListener(this);

        mProgressView = (XProgressBar) findViewById(R.id.progress);
        mProgressView.setMax(MAX_BLOOD);
        mProgressView.setProgress(MAX_BLOOD);

        mBoombAnim = AnimationUtils.loadAnimation(this, R.anim.boomb);
        mBoombAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gotoNext();
                updateTitle();
            }
        });
    }

    /**
     * Builds the title around mCounter and colors only its digits: the span starts at index 1,
     * after the single leading character, and covers as many characters as the number has.
     * Example: mCounter 12 gives usA "12", count 2, span [1, 3).
     */
    private void updateTitle() {
        mCounter++;
        String usA = mCounter + "";
        int count = usA.length();

        String title = "第" + mCounter + "题";
        Spannable ss = new SpannableString(title);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(
                        R.color.main_color)), 1, count + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTxtTitle.setText(ss);

    }

    @Override
    protected boolean gotoNext() {
        boolean done = super.gotoNext();
        if (done) {
            mXCounter++;
        }
        return done;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            backup();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        // cancel and ok exist only in the quit dialog, which backup creates before either can be
        // clicked.
        case R.id.cancel:
            mQuitDialog.dismiss();
            break;

        case R.id.backup:
            backup();
            break;

        case R.id.ok:
            onSubmit();
            break;
        }
    }

    @Override
    protected void onSubmit() {
        mQuitDialog.dismiss();

        clearNotAnswered();
        submitUserAnswers();
    }


    /**
     * Finishes straight away unless some answer card has status 2 or higher; otherwise it shows
     * the quit dialog, building it on first use.
     */
    protected void backup() {
        boolean hasDoSomeQuestions = false;

        try {
            List<AnswerCardItem> a = getApp().getQuestionDao()
                    .getAnswerableList();

            if (a != null && a.size() > 0) {
                for (AnswerCardItem card : a) {
                    if (card.getStatus() >= 2) {
                        hasDoSomeQuestions = true;
                        break;
                    }
                }
            }
        } catch (StorageException e) {
            // After a storage failure hasDoSomeQuestions stays false, so the activity finishes.
            dealWithException(e);
        }

        if (!hasDoSomeQuestions) {
            finish();
        } else {
            // Built once and reused; ok and cancel are wired to this activity's onClick.
            if (mQuitDialog == null) {
                mQuitDialog = new Dialog(this, R.style.floatingDialog);
                mQuitDialog.setContentView(R.layout.practice_exit_when_challenge);

                Window window = mQuitDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.anim.pop_show);
                window.findViewById(R.id.ok).setOnClickListener(this);
                window.findViewById(R.id.cancel).setOnClickListener(this);
            }

            // Avoids calling show again when back is pressed while the dialog is already up.
            if (!mQuitDialog.isShowing()) {
                mQuitDialog.show();
            }
        }
    }

    @Override
    public void setContentPager(HackyViewPager pager) {
        mPager = pager;
        mAdapter = new ChallengeAdapter(getSupportFragmentManager());
        setContentPagerAdapter(mAdapter);
    }

    @Override
    protected int getCurrentMode() {
        return 1;
    }

    @Override
    protected int getDisplayMode() {
        return 1;
    }

    @Override
    public QuestionLoaderPractice getQuestionLoader() {
        // Created on first request with the current practice type and reused afterward.
        if (mQuestionLoader == null) {
            mQuestionLoader = new QuestionLoaderPracticeForChallenge(
                    getPracticeType());
        }

        return mQuestionLoader;
    }

    /**
     * Trims the question list to what the user reached. Entries from index mXCounter onward are
     * removed, then the last reached entry is also dropped if it is a plain answerable question
     * with no user answers. Example: with 7 loaded and mXCounter 3, entries 3 to 6 go, and entry 2
     * goes if it is unanswered.
     */
    private void clearNotAnswered() {
        List<Question> questions = getQuestionIndices();

        // index stays fixed because each remove shifts the next entry into that slot.
        int index = mXCounter;
        while (questions.size() > mXCounter) // clear not answered
        {
            questions.remove(index);
        }

        // if it is a array, we can't be sure whether the user has answered or
        // not
        // we just make some judgement
        if (mXCounter - 1 < questions.size()) // check if the last question
                                              // answered.
        {
            Question s = questions.get(mXCounter - 1);
            // A parent question is kept, and only the child list on the current page is refreshed.
            if (s instanceof QuestionParent) {
                PracticeFragment fragment = getCurrentFragment();
                fragment.getChildAdapter().notifyDataSetChanged();
            } else {
                Answerable<?> a = (Answerable<?>) s;
                if (a.getUserAnswers() == null)
                    questions.remove(mXCounter - 1);
            }
        }
    }


    /**
     * Pager adapter for an open-ended round: loaded positions get question pages, and later
     * positions get a loading page that is replaced once the loader delivers.
     */
    protected class ChallengeAdapter extends PracticeFragmentAdapter {
        /**
         * Loading pages the pager currently holds; getItemPosition uses this list to tell them
         * apart, and destroyItem removes them from it.
         */
        ArrayList<Fragment> loadingFragments = new ArrayList<Fragment>();

        QuestionLoaderPractice.QuestionLoadCallback callback = new QuestionLoaderPractice.QuestionLoadCallback() {

            @Override
            public void onSuccess(Question question) {
                // Makes the pager ask getItemPosition again; loading pages then report
                // POSITION_NONE and are rebuilt through getItem.
                mAdapter.notifyDataSetChanged();
            }
        };

        public ChallengeAdapter(FragmentManager fm) {
            super(fm);
            loadingFragments.clear();
        }

        @Override
        public int getCount() {
            // Effectively unbounded, so the pager never reaches an end; the round ends only when
            // the points run out or the user quits.
            return Integer.MAX_VALUE;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment f;
            // Positions at or past the loaded count trigger a load and get a placeholder page.
            if (position >= getQuestionIndices().size()) {
                // lazy loading
                getQuestionLoader().getPracticeQuestion(position, callback);

                f = new LoadingFragment();
                loadingFragments.add(f);
            } else {
                PracticeFragment fragment = (PracticeFragment) super
                        .getItem(position);
                // Every question page reports its answers to mUserAnsweredListener.
                fragment.setOnUserAnsweredListener(mUserAnsweredListener);
                f = fragment;
            }

            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int idx = loadingFragments.indexOf(object);
            if (idx != -1) {
                loadingFragments.remove(idx);
            }
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy the loading page and request a new page for
            // that position.
            if (loadingFragments.indexOf(object) != -1) {
                // 当前页是loading fragment
                return PagerAdapter.POSITION_NONE;
            }

            return super.getItemPosition(object);
        }
    }

    @Override
    protected ShareObject getShareObject() {
        return null;
    }
}
