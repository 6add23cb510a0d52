/*
 * Opens a read-only practice review whose content comes from a path passed in by the caller. A
 * PracticePresenter is built with a ContentLoader and ClearRequestHandler and no listener. The
 * path is read from the intent on first launch or from saved state after recreation, and written
 * back in onSaveInstanceState. Once the view is ready the presenter loads that path.
 */
package com.pelmetor.uda.ui.activity.al;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelmetor.uda.component.practice.PracticeListener;
import com.pelmetor.uda.component.practice.PracticePresenter;
import com.pelmetor.uda.loader.ClearRequestHandler;
import com.pelmetor.uda.loader.ContentLoader;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.activity.practice.PracticeBaseActivity;

public class ALReviewActivity extends PracticeBaseActivity {

    private String practicePath;
    
    @Override
    protected PracticeSession createPresenter() {
        // The presenter feeds the loader its own reference, so the presenter must exist before the
        // loader is made.
        PracticePresenter presenter = new PracticePresenter(this, getPracticeMode(), getSubject());
        presenter.setLoader(new ContentLoader(presenter));
        presenter.setRequestHandler(new ClearRequestHandler());
        presenter.setListener((PracticeListener) null);
        return presenter;
    }
    
    @Override
    protected void loadState(Bundle savedInstanceState) {
        super.loadState(savedInstanceState);
        // A null bundle means first launch, so the path comes from the launching intent; otherwise
        // it comes from the value saved under the same key.
        if (savedInstanceState == null) {
            practicePath = getIntent().getStringExtra("_practice_path");
        } else {
            practicePath = savedInstanceState.getString("_practice_path");
        }
    }
    
    @Override
    protected void onViewReady() {
        super.onViewReady();
        // A null or empty path skips loading and leaves the presenter with no content.
        if (!TextUtils.isEmpty(practicePath)) ((PracticePresenter)getPresenter()).loadPath(practicePath);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the path lets loadState restore it after the activity is recreated.
        outState.putString("_practice_path", practicePath);
    }
}
