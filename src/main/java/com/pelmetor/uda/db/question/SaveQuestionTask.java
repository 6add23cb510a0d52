package com.pelmetor.uda.db.question;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.Question;

class SaveQuestionTask extends BackgroundTask {
    private Question question;
    final QuestionRepository repository;

    SaveQuestionTask(QuestionRepository repository, Question question) {
        super();

        this.repository = repository;
        this.question = question;
    }

    @Override
    public Object doInBackground() throws StorageException {
        return this.execute();
    }

    /**
     * Writes a fetched question to the persistent cache on the background executor. Cache failures
     * surface as StorageException.
     */
    public Void execute() throws StorageException {
        this.repository.questionCache.put(question);
        return null;
    }
}
