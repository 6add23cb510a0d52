/*
 * Wraps doInBackground in a FutureTask whose completion hook posts to the app's main-thread
 * handler, so every outcome reaches the callbacks through deliver. The returned Future is that
 * same task, so cancelling it routes the outcome to onCancelled.
 */
package com.pelmetor.uda.component.task;

import com.pelmetor.uda.App;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs doInBackground on the given executor; onStart runs on the caller's thread, and onSuccess or
 * onError, then onFinish, on the main thread. A cancelled task reports only onCancelled.
 */
public abstract class BackgroundTask {

    public abstract Object doInBackground() throws Exception;

    public void onStart() {
    }

    public void onSuccess(Object data) {
    }

    public void onError(Exception e) {
    }

    public void onFinish() {
    }

    public void onCancelled() {
    }

    public Future execute(Executor executor) {
        // Runs before the task is queued, so it comes before any other callback.
        onStart();
        FutureTask<Object> task = new FutureTask<Object>(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return doInBackground();
            }
        }) {
            @Override
            protected void done() {
                // done runs on whichever thread finished or cancelled the task, which is why the
                // delivery is posted.
                final FutureTask<Object> self = this;
                App.getInstance().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(self);
                    }
                });
            }
        };
        executor.execute(task);
        return task;
    }

    void deliver(FutureTask<Object> task) {
        if (task.isCancelled()) {
            onCancelled();
            return;
        }
        try {
            // get cannot block here because done has already fired. If onSuccess itself throws,
            // onError is not called, but the finally still runs onFinish.
            onSuccess(task.get());
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // An Error thrown by doInBackground is wrapped in a RuntimeException because onError
            // takes only an Exception.
            onError(cause instanceof Exception ? (Exception) cause : new RuntimeException(cause));
        } catch (InterruptedException e) {
            onError(e);
        } finally {
            onFinish();
        }
    }
}
