/*
 * Runs as a background task. It shows a loading dialog, then sends every question the DAO holds
 * with the practice's subject, mode and type. On success it starts the result screen with those
 * values plus the result as JSON. Errors go to the activity's handler, and the dialog is hidden at
 * the end.
 */
package com.pelmetor.uda.component.practice;

import android.content.Intent;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.model.practice.PracticeResult;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;

/** Submits the stored answers of a practice and opens its result screen. */
class SubmitTask extends BackgroundTask {
    private final BrushPractice practice;

    SubmitTask(BrushPractice practice) {
        this.practice = practice;
    }

    private BaseActivity getActivity() {
        // The practice's context must be a BaseActivity for the dialog and error calls.
        return (BaseActivity) practice.getContext();
    }

    @Override
    public void onStart() {
        getActivity().showLoadingDialog("");
    }

    @Override
    public Object doInBackground() throws Exception {
        App app = App.getInstance();
        return app.getExamApi().submitPracticeAnswers(practice.getSubject(), practice.getMode(),
                practice.getPracticeType(), app.getQuestionDao().getAllQuestions());
    }

    @Override
    public void onSuccess(Object data) {
        PracticeResult result = (PracticeResult) data;
        Intent intent = new Intent(getActivity(), PracticeResultActivity.class);
        intent.putExtra("_subject", practice.getSubject());
        intent.putExtra("_practice_mode", practice.getMode());
        intent.putExtra("_practice_type", practice.getPracticeType());
        intent.putExtra("_practice_title", practice.getTitle());
        // A null result is passed as a null extra.
        intent.putExtra("practice_result", result == null ? null : result.toJson());
        getActivity().startActivity(intent);
        // Finishing the practice screen keeps back from returning to it after the result screen
        // opens.
        getActivity().finish();
    }

    @Override
    public void onError(Exception e) {
        getActivity().handleError(e);
    }

    @Override
    public void onFinish() {
        getActivity().hideLoading();
    }
}
