package com.pelmetor.uda.ui.fragment.viewport;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.model.plan.DailyPlan;

/** Loads the plan of the fragment's day and applies it. */
class PlanLoadTask extends BackgroundTask {
    final PlanFragment owner;

    PlanLoadTask(PlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() throws Exception {
        return owner.getApp().getAccountApi().getDailyPlan(owner.selectedDate);
    }

    @Override
    public void onSuccess(Object data) {
        // The tab may have been switched away (and the page removed) while the plan loaded.
        if (owner.isAdded())
            owner.applyPlan((DailyPlan) data);
    }

    @Override
    public void onError(Exception e) {
        owner.reportError(e);
    }
}
