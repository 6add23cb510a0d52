/*
 * Replays answered questions filtered to all, correct or wrong, as chosen by the launching intent,
 * then jumps once to a starting question that the intent also gives. onPreCreate loads the card
 * list from the question DAO; onPostCreate turns that list into pager indices and passes it to the
 * answer card. Its buttons open the current question's details, or finish with ret_action 1 or 0
 * on the launching intent, so the caller can tell continue from return home.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelmetor.uda.R;
import com.pelmetor.uda.dao.QuestionDao;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.ui.fragment.practice.PracticeFragment;
import com.pelmetor.uda.ui.view.practice.HackyViewPager;
import com.pelmetor.uda.util.ShareUtil;

import java.util.List;

public class PracticeFilterActivity extends PracticeSwitchableActivity {
    public static final int FILTER_MODE_ALL = 1;

    public static final int FILTER_MODE_CORRECT = 2;

    public static final int FILTER_MODE_WRONG = 3;

    /**
     * Intent extra holding one of the FILTER_MODE values; if it is absent, FILTER_MODE_ALL is
     * used.
     */
    public static final String ARG_FILTER_MODE = "arg_filter_mode";

    public static final String ARG_INIT_PARENT_POS = "arg_init_p_pos";

    public static final String ARG_INIT_CHILD_POS = "arg_init_c_pos";

    /**
     * Parent and child positions of the first page to show, read from the intent in onPostCreate.
     */
    private int mPi;

    private int mCi;

    private View mContinue;

    private View mLookup;

    private View mBackup2Home;

    private int mFilterMode = FILTER_MODE_ALL;

    private List<AnswerCardItem> mAnswerCardItems;

    /**
     * Set after the first jump so later focus changes leave the position alone.
     */
    private boolean mJumped = false;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        setContentView(R.layout.practice_filter);

        mLookup = findViewById(R.id.lookup);
        mContinue = findViewById(R.id.continue_flush);
        mBackup2Home = findViewById(R.id.backup_2_home);

        mFilterMode = getIntent().getIntExtra(ARG_FILTER_MODE,
                FILTER_MODE_ALL);

        List<AnswerCardItem> answerCardItems = null;
        QuestionDao questionDao = getApp().getQuestionDao();

        // An unknown mode or a StorageException leaves the list null.
        switch (mFilterMode) {
            case FILTER_MODE_ALL:
                try {
                    answerCardItems = questionDao.getAnswerableList();
                } catch (StorageException e) {
                    e.printStackTrace();
                }
                break;
            case FILTER_MODE_CORRECT:
                try {
                    answerCardItems = questionDao.getAnswerCardCorrectList();
                } catch (StorageException e) {
                    e.printStackTrace();
                }
                break;
            case FILTER_MODE_WRONG:
                try {
                    answerCardItems = questionDao.getAnswerCardWrongList();
                } catch (StorageException e) {
                    e.printStackTrace();
                }

                break;
        }

        mAnswerCardItems = answerCardItems;

        bindListener();
    }

    private void bindListener() {
        mLookup.setOnClickListener(this);
        mContinue.setOnClickListener(this);
        mBackup2Home.setOnClickListener(this);
    }

    private void continueFlush() {
        // The launching intent is reused as the result, so its extras go back to the caller along
        // with ret_action.
        Intent i = getIntent();
        i.putExtra("ret_action", 1);
        setResult(RESULT_OK, i);
        finish();
    }

    private void back2Home() {
        Intent i = getIntent();
        i.putExtra("ret_action", 0);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Opens the detail screen for the question on the current page, identified by its kind and id.
     */
    private void lookup() {
        PracticeFragment f = getCurrentFragment();
        Question q = f.getQuestion();
        int kind = q.getKind();
        int id = q.getId();

        Intent i = new Intent(this, QuestionDetailActivity.class);
        i.putExtra("kind", kind);
        i.putExtra("id", id);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the buttons specific to this screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share:
                showSharePanel();
                break;
            case R.id.lookup:
                lookup();
                break;
            case R.id.continue_flush:
                continueFlush();
                break;
            case R.id.backup_2_home:
                back2Home();
                break;

        }
    }

    @Override
    protected int getDisplayMode() {
        return 2;
    }

    @Override
    protected int getCurrentMode() {
        return 0;
    }

    @Override
    protected void onPostCreate() {
        // Uses the mAnswerCardItems that onPreCreate stored; the indices are built from the card
        // list before the pager is attached.
        generateFilteredIndicesWithAnswers(mAnswerCardItems);
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.contentPage);
        setContentPager(pager);

        getAnswerCardAdapter().setItems(mAnswerCardItems);

        mPi = getIntent().getIntExtra(ARG_INIT_PARENT_POS, 0);
        mCi = getIntent().getIntExtra(ARG_INIT_CHILD_POS, 0);
    }

    @Override
    protected ShareObject getShareObject() {
        return ShareUtil.buildShareObjectOfQuestion(
                getString(R.string.share_question_wrong_title),
                getString(R.string.share_question_wrong_summary),
                getCurrentFragment().getQuestion());
    }

    /**
     * The jump waits for the first window focus so the pager is laid out; mJumped limits it to
     * once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && !mJumped) {
            gotoPosition(mPi, mCi);
            mJumped = true;
        }
    }
}
