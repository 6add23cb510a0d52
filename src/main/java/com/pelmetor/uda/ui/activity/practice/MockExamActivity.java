/*
 * Runs a mock exam session with a MockExamPractice wired like a brush session: a
 * StoreBackedLoader, a ClearRequestHandlerTwo and a ticker driven by the activity's handler.
 */
package com.pelmetor.uda.ui.activity.practice;

import android.os.Bundle;

import com.pelmetor.uda.component.practice.HandlerTicker;
import com.pelmetor.uda.component.practice.MockExamPractice;
import com.pelmetor.uda.loader.ClearRequestHandlerTwo;
import com.pelmetor.uda.loader.StoreBackedLoader;
import com.pelmetor.uda.model.practice.PracticeSession;

public class MockExamActivity extends PracticeBaseActivity {
    @Override
    protected PracticeSession createPresenter() {
        MockExamPractice presenter = new MockExamPractice(this, getPracticeMode(), getPracticeType(), getSubject(), getPracticeTitle());
        presenter.setLoader(new StoreBackedLoader(presenter));
        presenter.setRequestHandler(new ClearRequestHandlerTwo());
        presenter.setTicker(new HandlerTicker(getHandler(), 1000));
        return presenter;
    }

    /**
     * The flag is added before the base onCreate builds the presenter and sets the content view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(128);
        super.onCreate(savedInstanceState);
    }
}
