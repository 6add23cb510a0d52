/*
 * Loads one question on the task executor and reports the outcome to a LoadCallback. The first
 * attempt, with persist set, asks the exam API. A result goes into the repository's shared memory
 * cache, is queued for saving to the persistent cache and is reported as success. On error the
 * task reports the failure and starts a second task with persist cleared, which reads the
 * repository's questionCache instead. Each future started here joins the repository's pending
 * list.
 */
package com.pelmetor.uda.db.question;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.storage.LoadCallback;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.question.Question;

import java.util.concurrent.Future;

class FetchQuestionTask extends BackgroundTask {
    int index;
    int chapter;
    LoadCallback callback;
    boolean persist;
    final QuestionRepository repository;

    FetchQuestionTask(QuestionRepository repository, int cid, int qid, LoadCallback lc, boolean persist) {
        super();

        this.repository = repository;
        this.index = qid;
        this.chapter = cid;
        this.callback = lc;
        this.persist = persist;
    }

    @Override
    public void onStart() {
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    public void onQuestionFetched(Question question) {
        if (question != null) {
            // Uses the same key form as QuestionRepository.loadQuestion, so chapter 2 and index 7
            // give "2_7" and the next load of that pair hits the memory cache.
            final String cacheKey = this.chapter + "_" + this.index;
            QuestionRepository.cache
                    .put(cacheKey, question.toJsonString());
            if (this.persist) {
                Future saveTask = new SaveQuestionTask(this.repository, question)
                        .execute(App.getInstance().getTaskExecutor());
                this.repository.pending.add(saveTask);
            }

            if (this.callback != null) {
                this.callback.onSuccess(question);
            }
        } else if (this.persist && this.callback != null) {
            this.callback.onSuccess(question);
        }
    }

    @Override
    public void onError(Exception error) {
        if (this.persist && this.callback != null) {
            this.callback.onError(error);
        }

        // Only the first, network attempt falls back. The fallback task reaches this point with
        // persist cleared and stops without reporting. It shares this callback, so after onError
        // the caller may still get onSuccess with the cached question.
        if (!this.persist) {
            return;
        }
        // fall back to the locally cached copy
        final Future task = new FetchQuestionTask(this.repository, this.chapter, this.index, this.callback, false)
                .execute(App.getInstance().getTaskExecutor());
        this.repository.pending.add(task);
    }

    @Override
    public void onSuccess(Object result) {
        this.onQuestionFetched((Question) result);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException, StorageException {
        return this.fetch();
    }

    @Override
    public void onFinish() {
        if (this.callback != null) {
            this.callback.onFinish();
        }
    }

    public Question fetch() throws ApiException2, NetworkException,
            StorageException {
        if (this.persist) {
            return App.getInstance().getExamApi().getQuestion(this.chapter, this.index);
        } else {
            Question tmp = this.repository.questionCache
                    .getCached(this.chapter, this.index);
            return tmp;
        }
    }
}
