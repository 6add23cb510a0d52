/*
 * Background job behind QuestionInitFragment: it loads questions for the fragment's mode and
 * stores them. On success it opens the practice activity for that mode and closes the loading
 * screen. On error it reports and closes, and on cancel it stops the spinner.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.content.Intent;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.ui.activity.practice.PracticeBaseActivity;

import java.util.List;

class QuestionInitTask extends BackgroundTask {
    final QuestionInitFragment owner;

    public QuestionInitTask(QuestionInitFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException, StorageException {
        return fetchQuestions();
    }

    public Void fetchQuestions() throws ApiException2, NetworkException, StorageException {
        List questions = owner.loadQuestions();
        // The list is saved before the check, so even a null or empty result overwrites the stored
        // questions before the load is reported as failed.
        owner.getRepository().saveQuestions(questions);
        if (questions == null || questions.isEmpty()) {
            // Turns an empty load into an ApiException carrying the init error message, so onError
            // handles it like any other failure.
            throw new ApiException(0, owner.getString(R.string.fragment_practice_init_error));
        }
        return null;
    }

    @Override
    public void onSuccess(Object ignored) {
        navigateToPractice((Void) ignored);
    }

    public void navigateToPractice(Void ignored) {
        owner.getApp().getStatistics().trackLoadEnd(owner.getActivity(), owner.subjectId, owner.practiceType, owner.practiceMode);
        // PracticeBaseActivity.classForMode chooses the target activity from the mode, and the
        // extras pass the subject, mode, type and title on to it.
        Intent intent = new Intent(owner.getActivity(), PracticeBaseActivity.classForMode(owner.practiceMode));
        intent.putExtra("_subject", owner.subjectId);
        intent.putExtra("_practice_mode", owner.practiceMode);
        intent.putExtra("_practice_type", owner.practiceType);
        intent.putExtra("_practice_title", owner.title);
        owner.startActivity(intent);
        owner.getActivity().finish();
    }

    @Override
    public void onCancelled() {
        owner.loadingAnimation.stop();
    }

    @Override
    public void onError(Exception e) {
        owner.reportError(e);
        owner.getActivity().finish();
    }
}
