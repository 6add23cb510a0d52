package com.pelmetor.uda.db.question;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.error.ApiException3;

class FlushTask extends BackgroundTask {

    final QuestionRepository repository;

    FlushTask(QuestionRepository repository) {
        super();

        this.repository = repository;
    }

    @Override
    public Object doInBackground() throws ApiException3 {
        return this.execute();
    }

    /**
     * Trims the persistent cache in the background. setCache assigns listener before submitting
     * this task.
     */
    public Void execute() throws ApiException3 {
        this.repository.listener.trim();
        return null;
    }
}
