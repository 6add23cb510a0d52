/*
 * Background task that wipes the stored practice questions by passing null to the repository's
 * saveQuestions; PracticeFragment starts it on destroy unless a restart was requested.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;

class ClearPracticeTask extends BackgroundTask {

    final PracticeFragment owner;

    ClearPracticeTask(PracticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public Object doInBackground() throws StorageException {
        return clearQuestions();
    }

    public Void clearQuestions() throws StorageException {
        owner.getRepository().saveQuestions(null);
        return null;
    }

}
