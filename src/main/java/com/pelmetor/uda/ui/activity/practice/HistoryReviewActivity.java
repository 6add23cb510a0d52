/*
 * Reviews past practice, loading items through a FilteredItemLoader and, when a practice path is
 * given, loading that path once the view exists. The filter and path come from the launch intent
 * on first creation and from saved state afterwards. Both are saved again so that a recreated
 * activity builds the same presenter.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.practice.HistoryReviewPractice;
import com.pelmetor.uda.loader.ClearRequestHandlerTwo;
import com.pelmetor.uda.loader.FilteredItemLoader;
import com.pelmetor.uda.model.practice.PracticeSession;

public class HistoryReviewActivity extends PracticeBaseActivity {
    private int filter;
    private String practicePath;

    /**
     * This runs after loadState, so the filter is already set, and no ticker is attached.
     */
    @Override
    protected PracticeSession createPresenter() {
        HistoryReviewPractice presenter = new HistoryReviewPractice(this, getPracticeMode(), getPracticeType(), getSubject(), getPracticeTitle());
        presenter.setLoader(new FilteredItemLoader(presenter, 20, this.filter));
        presenter.setRequestHandler(new ClearRequestHandlerTwo());
        presenter.setTicker(null);
        return presenter;
    }

    @Override
    protected void loadState(Bundle savedInstanceState) {
        super.loadState(savedInstanceState);
        // Missing extras leave the filter at 0 and the path null.
        if (savedInstanceState == null) {
            this.filter = getIntent().getIntExtra("_filter", 0);
            this.practicePath = getIntent().getStringExtra("_practice_path");
            return;
        }
        this.filter = savedInstanceState.getInt("_filter", 0);
        this.practicePath = savedInstanceState.getString("_practice_path");
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // A null or empty path skips loading.
        if (!TextUtils.isEmpty(this.practicePath)) {
            ((HistoryReviewPractice) getPresenter()).loadPath(this.practicePath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("_practice_path", this.practicePath);
        outState.putInt("_filter", this.filter);
    }
}
