/*
 * Presents one adaptive-learning step: it takes its loader, handler and ticker through one
 * dispatching method, uses the brush layout, and reports its practice type as both its index and
 * its page id.
 */
package com.pelmetor.uda.component.practice;

import android.support.v4.app.FragmentActivity;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;

/** One adaptive step (its index is the practice type); submit moves on to the next step. */
public class PracticeSource extends PracticePresenter {
    public PracticeSource(FragmentActivity activity, int mode, int practiceType, int subject) {
        super(activity, mode, practiceType, subject, null);
    }

    /** Takes a PathLoader, a PathHandler or a ticker. */
    public void addHandler(Object handler) {
        // RecordHandler is a HandlerTicker, so it goes to setTicker; objects of any other type are
        // ignored.
        if (handler instanceof PathLoader) {
            setLoader((PathLoader) handler);
        } else if (handler instanceof PathHandler) {
            setRequestHandler((PathHandler) handler);
        } else if (handler instanceof HandlerTicker) {
            setTicker((HandlerTicker) handler);
        }
    }

    public void prepare() {
        init();
    }

    public int getIndex() {
        return getPracticeType();
    }

    @Override
    public int getPageId() {
        return getPracticeType();
    }

    @Override
    protected int getLayout() {
        return R.layout.practice_brush_doing;
    }

    /**
     * The host must be an AdaptiveLearningActivity. Submitting asks it for the stage after this
     * one; for example, index 2 loads stage 3.
     */
    @Override
    protected void onSubmit() {
        ((AdaptiveLearningActivity) activity).loadStage(getIndex() + 1);
    }
}
