/*
 * Background task that advances an adaptive session by one stage. It shows a loading dialog,
 * submits the stored answer of the previous stage to the exam API and gets the next step, and
 * stores that step when it is still active. On success it either shows the next step fragment or,
 * when no active step comes back, opens the result screen and ends the session. On error it offers
 * retry or finish.
 */
package com.pelmetor.uda.ui.activity.al;

import android.content.Intent;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.ui.ConfirmDialogBuilder;
import com.pelmetor.uda.ui.fragment.adaptive.AdaptiveStepFragment;

/* package */class NextTaskLoader extends BackgroundTask {

    final AdaptiveLearningActivity activity;

    /**
     * The stage being moved to; a retry passes the same value back to loadStage.
     */
    int stage;

    public NextTaskLoader(AdaptiveLearningActivity activity, int stage) {
        super();
        this.activity = activity;
        this.stage = stage;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog("正在挑选下一个任务");
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException, StorageException {
        return fetchNext();
    }

    public AlStep fetchNext() throws ApiException2, NetworkException, StorageException {
        // Reads the record stored for the previous stage and submits it with stage + 1; for stage
        // 2 that sends record 1 and asks for step 3.
        AlStep la = activity.getApp().getQuestionDao().getRecord(stage - 1);
        AlStep nextStep = activity.getApp().getExamApi().submitAdaptiveStep(activity.subject, stage + 1, la);
        // Status 0 marks the end of the session, so only a step with another status is stored for
        // later stages to submit.
        if (nextStep != null && nextStep.getStatus() != 0)
            activity.getApp().getQuestionDao().saveAnswer(nextStep);
        return nextStep;
    }

    @Override
    public void onError(Exception err) {
        // The positive button retries the same stage and the negative button finishes the session.
        new ConfirmDialogBuilder().setTitle("网络不畅呀，请选择")
                .setButtonMode(0)
                .setPositiveText(activity.getString(2131427538))
                .setPositiveListener(new RetryLoaderOnClickListener(this))
                .setNegativeText(activity.getString(2131427394))
                .setNegativeListener(new FinishLoaderOnClickListener(this))
                .build(activity).show();
        activity.handleError(err);
    }

    @Override
    public void onSuccess(Object result) {
        onResult((AlStep) result);
    }

    public void onResult(AlStep nextStep) {
        // A null step or status 0 ends the session: the step JSON (null when there is no step) and
        // the subject go to the result screen, and this activity is closed.
        if (nextStep == null || nextStep.getStatus() == 0) {
            Intent intent = new Intent(activity, AdaptiveLearningResultActivity.class);
            intent.putExtra("_al_result", nextStep == null ? null : nextStep.toJson());
            intent.putExtra("_subject", activity.subject);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Otherwise the activity swaps in the step fragment for this same stage.
            activity.replaceFragment(AdaptiveStepFragment.newInstance(activity.practiceMode, stage, activity.subject));
        }
    }

    @Override
    public void onCancelled() {
        activity.hideLoading();
    }

}
