package com.pelmetor.uda.db.question;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;

class FlushTask extends BackgroundTask {

    final QuestionRepository repository;

    FlushTask(QuestionRepository repository) {
        super();

        this.repository = repository;
    }

    @Override
    public Object doInBackground() throws StorageException {
        return this.execute();
    }

    /**
     * Trims the persistent cache in the background. setCache assigns the question cache before
     * submitting this task.
     */
    public Void execute() throws StorageException {
        this.repository.questionCache.trim();
        return null;
    }
}
