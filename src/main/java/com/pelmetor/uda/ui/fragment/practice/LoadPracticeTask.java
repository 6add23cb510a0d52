/*
 * Background task that reads the cached practice questions off the main thread, then in onSuccess
 * attaches them to the fragment's parsed result and binds that result to the views.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;

import java.util.List;

class LoadPracticeTask extends BackgroundTask {

    final PracticeFragment owner;

    LoadPracticeTask(PracticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() throws StorageException {
        return fetchQuestions();
    }

    public List fetchQuestions() throws StorageException {
        return owner.getRepository().getCachedQuestions();
    }

    @Override
    public void onSuccess(Object result) {
        onLoaded((List) result);
    }

    public void onLoaded(List result) {
        // A null cache keeps whatever question list the parsed result already had; the result is
        // bound either way.
        if (result != null)
            owner.result.setQuestions(result);
        owner.bindResult(owner.result);
    }

}
