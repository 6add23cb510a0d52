/*
 * Loads the weekly subject plan from the account service on a background thread and hands it to
 * the plan editor's showPlan, while failures go to the editor's error handler. It has no onStart
 * or onFinish, so it shows no loading state.
 */
package com.pelmetor.uda.ui.activity.plan;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;
import com.pelmetor.uda.model.plan.WeeklySubjectPlan;

class PlanLoadCallback extends BackgroundTask {
    final EditorSubjectPlanActivity activity;

    PlanLoadCallback(EditorSubjectPlanActivity editorSubjectPlanActivity) {
        this.activity = editorSubjectPlanActivity;
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.showPlan((WeeklySubjectPlan) result);
    }

    @Override
    public void onError(Exception e) {
        this.activity.handleError(e);
    }

    @Override
    public WeeklySubjectPlan doInBackground() throws ResponseException, NetworkException {
        return this.activity.getApp().getAccountApi().getWeeklySubjectPlan();
    }
}
