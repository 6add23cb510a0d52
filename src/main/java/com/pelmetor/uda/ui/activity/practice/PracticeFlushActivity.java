/*
 * Runs a timed practice session: a chronometer counts time, a progress bar counts first answers,
 * and each answer moves to the next question. The drawer that holds the answer card drives the
 * timer. Opening it stops the clock, reloads the card and counts unanswered items; closing it
 * restarts the clock. onResume and onPause touch the timer only while the drawer is closed, so the
 * clock is not stopped twice. Back asks for confirmation before finishing, and getMasks places a
 * tip over the answer card button.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.practice.AnswerCardItem;
import com.pelmetor.uda.ui.fragment.practice.OnUserAnsweredListener;
import com.pelmetor.uda.ui.fragment.practice.PracticeFragment;
import com.pelmetor.uda.ui.view.practice.HackyViewPager;
import com.pelmetor.uda.util.ShareUtil;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

public class PracticeFlushActivity extends PracticeSwitchableActivity implements
        MenuDrawer.OnDrawerStateChangeListener {
    private static final String TAG = "PracticeFlushActivity";

    private View mSubmitResultBtn;
    private TextView mNotAnsweredCountTextView;
    private ProgressBar mProgressBar;
    private Chronometer mTicker;
    /**
     * Elapsed milliseconds saved by stopTrackTime and restored by startTrackTime.
     */
    private long mTickedtime = 0;

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        setContentView(R.layout.practice_main);
        initView();
    }

    @Override
    protected void onPostCreate() {
        setOnDrawerStateChangeListener(this);
    }

    private void initView() {
        mTicker = (Chronometer) findViewById(R.id.ticker);
        mNotAnsweredCountTextView = (TextView) findViewById(R.id.not_answered);
        HackyViewPager pager = (HackyViewPager) findViewById(R.id.contentPage);
        setContentPager(pager);
        mSubmitResultBtn = findViewById(R.id.submit);
        mSubmitResultBtn.setOnClickListener(this);

        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        // The maximum is the number of answerable questions, so a full bar means each one has been
        // answered at least once.
        mProgressBar.setMax(getAnswerableCount());
        mProgressBar.setProgress(0);

        setOnUserAnsweredListener(new OnUserAnsweredListener() {

            @Override
            public void onUserAnswered(String answer, boolean correct,
                                       boolean answeredBefore) {
                // Answering a question again leaves the progress unchanged.
                if (!answeredBefore) {
                    int v = mProgressBar.getProgress() + 1;
                    mProgressBar.setProgress(v);
                }

                // Every answer moves to the next page, correct or not.
                gotoNext();
            }
        });

        findViewById(R.id.share).setOnClickListener(this);
    }

    protected void startTrackTime() {
        // Setting the base this far in the past resumes the display where it stopped. Example:
        // stopped at 90000 ms, the base becomes now minus 90000, so the display shows 1:30.
        mTicker.setBase(SystemClock.elapsedRealtime() - mTickedtime);
        mTicker.start();
    }

    protected void stopTrackTime() {
        // Elapsed time is measured from the base, which stop leaves untouched.
        mTickedtime = SystemClock.elapsedRealtime() - mTicker.getBase();
        mTicker.stop();
    }

    @Override
    protected void backup() {
        new AlertDialog.Builder(this)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.exit_when_flush)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                PracticeFlushActivity.this.finish();
                            }

                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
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

    @Override
    protected int getCurrentMode() {
        return 0;
    }

    @Override
    protected int getDisplayMode() {
        return 1;
    }

    @Override
    protected void onResume() {
        // The timer pauses with the activity and resumes with it, unless the open drawer holds it.
        super.onResume();
        if (getDrawer().getDrawerState() == MenuDrawer.STATE_CLOSED) {
            startTrackTime();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping again while the drawer is open would compute now minus the old base and count
        // the time the drawer was open.
        if (getDrawer().getDrawerState() == MenuDrawer.STATE_CLOSED) {
            stopTrackTime();
        }
    }

    @Override
    public void onClick(View v) {
        // After base handling, share opens the share panel and the submit button, matched by
        // reference, submits.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share:
                showSharePanel();
                break;
        }

        if (v == mSubmitResultBtn) {
            onSubmit();
        }
    }

    // ================================
    // OnDrawerStateChangeListener
    // ===============================

    @Override
    public void onDrawerStateChange(int oldState, int newState) {

        // Leaving the closed state stops the clock. The current page's onLeave runs when
        // mMenuOpenedByNext is false or the drawer is being dragged, and the flag is then set.
        if (oldState == MenuDrawer.STATE_CLOSED) {
            stopTrackTime();

            if (!mMenuOpenedByNext || newState == MenuDrawer.STATE_DRAGGING) {
                mMenuOpenedByNext = true;

                PracticeFragment fragment = getCurrentFragment();
                fragment.onLeave();
            }
        } else if (newState == MenuDrawer.STATE_CLOSED) {
            startTrackTime();

            if (!mMenuClosedByItem) {
                PracticeFragment fragment = getCurrentFragment();
                fragment.onEnter();
            } else {
                mMenuClosedByItem = false;
            }
        }


        // The card and the unanswered count are refreshed each time the drawer starts to open.
        if (oldState == MenuDrawer.STATE_CLOSED) {
            loadAnswerCard();
        }
    }

    @Override
    public void onDrawerSlide(float openRatio, int offsetPixels) {
    }

    protected void setNotAnsweredCount(int count) {
        mNotAnsweredCountTextView.setText("" + count + "道题未作答");
    }

    /**
     * Hands the answer card list to the adapter, even when it is null, and counts the unfinished
     * cards for the unanswered label; a StorageException leaves the label as it was.
     */
    private void loadAnswerCard() {
        try {
            List<AnswerCardItem> cards = getApp().getQuestionDao()
                    .getAnswerableList();
            getAnswerCardAdapter().setItems(cards);
            if (cards != null) {
                int incount = 0;
                for (AnswerCardItem card : cards) {
                    if (!card.isFinished()) {
                        incount++;
                    }
                }
                setNotAnsweredCount(incount);
            }
        } catch (StorageException e) {
        }
    }

    @Override
    protected ShareObject getShareObject() {
        return ShareUtil.buildShareObjectOfQuestion(
                getString(R.string.share_question_flush_title),
                getString(R.string.share_question_flush_summary),
                getCurrentFragment().getQuestion());
    }

    @Override
    protected boolean isTargetInflated() {
        return true;
    }

    @Override
    protected int[] getMasks() {
        int[] coordinates = new int[2];
        View targetView = findViewById(R.id.answer_card);
        targetView.getLocationOnScreen(coordinates);

        int[] tips = {coordinates[0] + targetView.getPaddingLeft(),
                coordinates[1] + targetView.getPaddingTop(), 0, 0,
                R.drawable.answer_card, Gravity.BOTTOM | Gravity.RIGHT,
                R.drawable.mask_tip_answer_card};
        return tips;
    }
}
