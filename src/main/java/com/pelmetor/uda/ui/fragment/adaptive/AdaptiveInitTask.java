/*
 * Background step that clears stored questions, fetches the first adaptive step for a subject and
 * hands the outcome to the host activity. A missing step, or one of type 0, counts as failure: the
 * user gets a toast and the activity finishes, as it also does on any exception. Otherwise the
 * step is stored as an answer and AdaptiveLearningActivity loads stage 0.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.model.step.AlStep;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;

import java.util.List;

class AdaptiveInitTask extends BackgroundTask {

    final AdaptiveInitFragment fragment;
    private int subject;

    public AdaptiveInitTask(AdaptiveInitFragment fragment, int subject) {
        this.fragment = fragment;
        this.subject = subject;
    }

    @Override
    public void onStart() {
        if (fragment.animation != null) {
            fragment.animation.start();
        }
    }

    public AlStep loadFromServer() throws ApiException2, NetworkException, StorageException {
        // Stored questions are cleared before the fetch, so they stay cleared even when the fetch
        // fails.
        fragment.getApp().getQuestionDao().saveQuestions((List)null);
        AlStep step = fragment.getApp().getExamApi().fetchAdaptiveStep(subject);
        if (step != null && step.getType() != 0) {
            fragment.getApp().getQuestionDao().saveAnswer(step);
        }
        return step;
    }

    public void onLoaded(AlStep result) {
        if (result == null || result.getType() == 0) {
            Toast.makeText(fragment.getActivity(), R.string.alearn_load_failed, Toast.LENGTH_SHORT).show();
            fragment.getActivity().finish();
        } else {
            // The host must be an AdaptiveLearningActivity; any other host fails this cast.
            AdaptiveLearningActivity activity = (AdaptiveLearningActivity) fragment.getActivity();
            activity.loadStage(0);
        }
    }

    @Override
    public void onError(Exception e) {
        fragment.reportError(e);
        fragment.getActivity().finish();
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException, StorageException {
        return loadFromServer();
    }

    @Override
    public void onSuccess(Object result) {
        onLoaded((AlStep) result);
    }
}
