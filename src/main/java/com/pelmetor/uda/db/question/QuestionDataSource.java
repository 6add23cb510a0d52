/*
 * Backs the QuestionCache interface with the app's SQLite database. Each operation wraps a command
 * object and runs it in a transaction through SqliteExecutor: reads go through readInTransaction
 * and changes through executeInTransaction.
 */
package com.pelmetor.uda.db.question;

import com.pelmetor.uda.App;
import com.pelmetor.uda.storage.QuestionCache;
import com.pelmetor.uda.storage.SqliteExecutor;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.Question;

public class QuestionDataSource extends SqliteExecutor implements
        QuestionCache {

    public QuestionDataSource() {
        super();

        // Binds the executor to the app's shared database helper at construction.
        this.setHelper(App.getInstance().getDatabaseHelper());
    }

    @Override
    public Question getCached(int chapterId, int questionId) throws StorageException {
        // A lookup runs as a read transaction, and its result is cast to Question.
        return (Question) this.readInTransaction(new CachedQuestionQuery(this, chapterId, questionId));
    }

    @Override
    public void clear() throws StorageException {
        this.executeInTransaction(new ClearQuestionCache(this));
    }

    @Override
    public void put(Question question) throws StorageException {
        this.executeInTransaction(new SaveCachedQuestion(this, question));
    }

    @Override
    public void trim() throws StorageException {
        this.executeInTransaction(new TrimQuestionCache(this));
    }
}
