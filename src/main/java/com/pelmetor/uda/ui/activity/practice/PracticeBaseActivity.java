/*
 * Base for activities that host a practice session presenter. onCreate reads mode, type, subject
 * and title from the intent or saved state, then lets subclasses read more in loadState. It asks
 * the subclass for a presenter through createPresenter, initialises it, sets its view as content
 * and calls onViewReady. Lifecycle callbacks pause, resume and destroy the presenter, back presses
 * go to it, and onSaveInstanceState keeps the four values so recreation builds the same session.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.al.ALReviewActivity;

public abstract class PracticeBaseActivity extends BaseActivity {
    private int practiceMode;
    private String practiceTitle;
    private int practiceType;
    private PracticeSession presenter;
    private int subject;

    protected abstract PracticeSession createPresenter();

    /**
     * Maps a practice mode to the activity class that runs it. For example, mode 6 gives
     * MockExamActivity, and any mode not listed returns null.
     */
    public static Class classForMode(int mode) {
        switch (mode) {
            case 0:
                return BrushActivity.class;
            case 5:
            case 6:
            case 7:
            case 9:
                return MockExamActivity.class;
            case 100001:
                return PracticeReviewActivity.class;
            case 100002:
                return HistoryReviewActivity.class;
            case 100003:
                return ALReviewActivity.class;
            default:
                return null;
        }
    }

    /**
     * Every result is also handed to ShareHelper along with its static callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareHelper.handleResult(data, requestCode, ShareHelper.getCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();
        // Intent defaults are mode 0, type -1 and subject 0, and restored values default to 0 when
        // absent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            this.practiceMode = intent.getIntExtra("_practice_mode", 0);
            this.practiceType = intent.getIntExtra("_practice_type", -1);
            this.subject = intent.getIntExtra("_subject", 0);
            this.practiceTitle = intent.getStringExtra("_practice_title");
        } else {
            this.practiceMode = savedInstanceState.getInt("_practice_mode");
            this.practiceType = savedInstanceState.getInt("_practice_type");
            this.practiceTitle = savedInstanceState.getString("_practice_title");
            this.subject = savedInstanceState.getInt("_subject");
        }
        // loadState runs before createPresenter so that subclass fields used to build the
        // presenter, such as an index or filter, are already set.
        loadState(savedInstanceState);
        this.presenter = createPresenter();
        this.presenter.init();
        // The content frame is passed as the parent for the presenter's view, which then becomes
        // the content view.
        setContentView(this.presenter.createView(LayoutInflater.from(this), (ViewGroup) findViewById(android.R.id.content)));
        // Subclasses start loading in onViewReady because the presenter and its view exist only
        // from this point.
        onViewReady();
    }

    protected void loadState(Bundle savedState) {
    }

    @Override
    protected void onDestroy() {
        // The presenter is null if onCreate never reached createPresenter, so each lifecycle hook
        // checks it first.
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press goes to the session instead of the default handling
        if (event.getAction() != 0 || event.getKeyCode() != 4) {
            // Anything other than a back key press goes to the default handling.
            return super.onKeyDown(keyCode, event);
        }
        if (handleBack()) {
            return true;
        }
        // When the session declines the back press, false is returned without calling super.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_practice_mode", this.practiceMode);
        outState.putInt("_practice_type", this.practiceType);
        outState.putString("_practice_title", this.practiceTitle);
        outState.putInt("_subject", this.subject);
    }

    protected void onViewReady() {
    }

    /**
     * Without a presenter the back press counts as unhandled.
     */
    protected boolean handleBack() {
        return this.presenter != null ? this.presenter.onBackPressed() : false;
    }

    public int getPracticeMode() {
        return this.practiceMode;
    }

    public int getPracticeType() {
        return this.practiceType;
    }

    public int getSubject() {
        return this.subject;
    }

    public String getPracticeTitle() {
        return this.practiceTitle;
    }

    public PracticeSession getPresenter() {
        return this.presenter;
    }
}
