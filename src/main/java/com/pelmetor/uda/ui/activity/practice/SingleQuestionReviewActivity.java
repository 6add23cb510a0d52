/*
 * Reviews a single question at a given index, using a StorePageLoader and a RemotePathHandler that
 * are both built with that index. The index comes from the intent, defaulting to 0, on first
 * creation and from saved state afterwards. It is saved again so recreation builds the same
 * presenter.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.component.practice.ReviewPractice;
import com.pelmetor.uda.loader.RemotePathHandler;
import com.pelmetor.uda.loader.StorePageLoader;
import com.pelmetor.uda.model.practice.PracticeSession;

public class SingleQuestionReviewActivity extends PracticeBaseActivity {
    private int index;

    /**
     * This relies on loadState having set the index before the base class calls createPresenter.
     */
    @Override
    protected PracticeSession createPresenter() {
        ReviewPractice presenter = new ReviewPractice(this, getPracticeMode(), getSubject(), getPracticeTitle());
        presenter.setLoader(new StorePageLoader(presenter, this.index));
        presenter.setRequestHandler(new RemotePathHandler(this.index, presenter));
        presenter.setTicker(null);
        return presenter;
    }

    @Override
    protected void loadState(Bundle savedInstanceState) {
        super.loadState(savedInstanceState);
        if (savedInstanceState != null) {
            this.index = savedInstanceState.getInt("_index");
        } else {
            this.index = getIntent().getIntExtra("_index", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_index", this.index);
    }
}
