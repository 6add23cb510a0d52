/*
 * Runs a brush practice session with a BrushPractice presenter wired to a StoreBackedLoader, a
 * ClearRequestHandlerTwo and a ticker driven by the activity's handler.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.component.practice.BrushPractice;
import com.pelmetor.uda.component.practice.HandlerTicker;
import com.pelmetor.uda.loader.ClearRequestHandlerTwo;
import com.pelmetor.uda.loader.StoreBackedLoader;
import com.pelmetor.uda.model.practice.PracticeSession;

public class BrushActivity extends PracticeBaseActivity {
    @Override
    protected PracticeSession createPresenter() {
        BrushPractice presenter = new BrushPractice(this, getPracticeMode(), getPracticeType(), getSubject(), getPracticeTitle());
        presenter.setLoader(new StoreBackedLoader(presenter));
        presenter.setRequestHandler(new ClearRequestHandlerTwo());
        presenter.setTicker(new HandlerTicker(getHandler(), 1000));
        return presenter;
    }

    /**
     * The window flag is added before super.onCreate, where the base class creates the presenter
     * and sets its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(128);
        super.onCreate(savedInstanceState);
    }
}
