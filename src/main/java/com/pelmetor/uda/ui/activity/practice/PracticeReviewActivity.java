/*
 * Reviews one practice with a ReviewPractice, which takes no practice type. The practice path is
 * read in loadState and kept across recreation. Once the view is ready, a non-empty path is passed
 * to the presenter's loadPath.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.practice.ReviewPractice;
import com.pelmetor.uda.loader.ClearRequestHandlerTwo;
import com.pelmetor.uda.loader.StoreBackedLoader;
import com.pelmetor.uda.model.practice.PracticeSession;

public class PracticeReviewActivity extends PracticeBaseActivity {
    private String practicePath;

    /**
     * The presenter uses a StoreBackedLoader and a ClearRequestHandlerTwo, and no ticker is set.
     */
    @Override
    protected PracticeSession createPresenter() {
        ReviewPractice presenter = new ReviewPractice(this, getPracticeMode(), getSubject(), getPracticeTitle());
        presenter.setLoader(new StoreBackedLoader(presenter));
        presenter.setRequestHandler(new ClearRequestHandlerTwo());
        presenter.setTicker(null);
        return presenter;
    }

    @Override
    protected void loadState(Bundle savedInstanceState) {
        super.loadState(savedInstanceState);
        // On first creation the path comes from the intent; after recreation it comes from the
        // bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            this.practicePath = getIntent().getStringExtra("_practice_path");
        } else {
            this.practicePath = savedInstanceState.getString("_practice_path");
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        if (!TextUtils.isEmpty(this.practicePath)) {
            ((ReviewPractice) getPresenter()).loadPath(this.practicePath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("_practice_path", this.practicePath);
    }
}
