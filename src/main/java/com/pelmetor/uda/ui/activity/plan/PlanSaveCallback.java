/*
 * Sends the plan editor's current plan to the account service on a background thread, showing the
 * loading state in onStart and hiding it in onFinish. A successful save calls finishWithPlan on
 * the editor, and errors go to its handler.
 */
package com.pelmetor.uda.ui.activity.plan;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ResponseException;

class PlanSaveCallback extends BackgroundTask {
    final EditorSubjectPlanActivity activity;

    PlanSaveCallback(EditorSubjectPlanActivity editorSubjectPlanActivity) {
        this.activity = editorSubjectPlanActivity;
    }

    @Override
    public void onStart() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Object result) {
        this.activity.finishWithPlan();
    }

    @Override
    public void onError(Exception e) {
        this.activity.handleError(e);
    }

    /**
     * Null is returned since onSuccess ignores its argument.
     */
    @Override
    public Void doInBackground() throws ResponseException, NetworkException {
        this.activity.getApp().getAccountApi().editWeeklySubjectPlan(this.activity.plan);
        return null;
    }

    @Override
    public void onFinish() {
        this.activity.hideLoading();
    }
}
