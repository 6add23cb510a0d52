/*
 * Serves questions from a memory cache of JSON strings, shared by all instances and keyed by kind
 * and question id, and starts a FetchQuestionTask on a miss. Background futures are kept in
 * pending, so finished ones can be pruned on the next load and unfinished ones cancelled. setCache
 * installs the persistent QuestionCache used by the fallback fetch and by saves, and starts a
 * FlushTask that trims it.
 */
package com.pelmetor.uda.db.question;

import com.pelmetor.uda.App;
import com.pelmetor.uda.storage.LoadCallback;
import com.pelmetor.uda.storage.QuestionCache;
import com.pelmetor.uda.storage.QuestionLoader;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.util.SoftLruCache;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;

public class QuestionRepository implements QuestionLoader {

    static SoftLruCache cache = new SoftLruCache();

    List pending;
    QuestionCache questionCache;

    public QuestionRepository() {
        super();

        this.pending = new LinkedList();
    }

    private void prunePending() {
        // Decrementing i after a removal revisits the index that the next element shifted into, so
        // consecutive finished futures are all removed.
        for (int i = 0; i < this.pending.size(); i++) {
            final Future f = (Future) this.pending.get(i);
            if (f == null || f.isDone()) {
                this.pending.remove(i);
                --i;
            }
        }
    }

    @Override
    public void cancel() {
        // Only unfinished futures are cancelled and removed. Finished ones stay until the next
        // prune.
        for (int i = 0; i < this.pending.size(); i++) {
            final Future f = (Future) this.pending.get(i);
            if (f != null && !f.isDone()) {
                f.cancel(true);
                this.pending.remove(i);
                i--;
            }
        }
    }

    @Override
    public void loadQuestion(int kind, int questionId, LoadCallback callback) {
        this.prunePending();

        final String cacheKey = kind + "_" + questionId;
        final String cachedValue = (String) cache.get(cacheKey);

        // A hit is parsed and reported at once on the caller's thread, with no onStart or
        // onFinish.
        if (cachedValue != null) {
            final Question result = App.getInstance().getQuestionFactory().parseString(cachedValue);
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            final Future task = new FetchQuestionTask(this, kind,
                    questionId, callback, true).execute(App.getInstance().getTaskExecutor());
            this.pending.add(task);
        }
    }

    @Override
    public void setCache(QuestionCache questionCache) {
        // The question cache must be set before a load reaches the fallback or a save. A trim
        // follows every assignment.
        this.questionCache = questionCache;
        final Future task = new FlushTask(this).execute(App.getInstance().getTaskExecutor());
        this.pending.add(task);
    }
}
