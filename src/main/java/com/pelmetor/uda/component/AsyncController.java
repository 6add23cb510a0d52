/*
 * Typed wrapper over BackgroundTask. execute builds an anonymous task whose steps each call the
 * matching method here and runs it on the given executor. Subclasses override only doInBackground
 * and the callbacks they need.
 */
package com.pelmetor.uda.component;

import com.pelmetor.uda.component.task.BackgroundTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** The typed form of BackgroundTask the older screens use: the same run, with onFinished last. */
public abstract class AsyncController<T> {

    public abstract T doInBackground() throws Exception;

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onError(Exception e) {
    }

    public void onFinished() {
    }

    /**
     * Returns the Future that BackgroundTask.execute gives, which the caller can keep as the
     * handle of this run.
     */
    public Future<?> execute(Executor executor) {
        return new BackgroundTask() {
            @Override
            public Object doInBackground() throws Exception {
                return AsyncController.this.doInBackground();
            }

            @Override
            public void onStart() {
                AsyncController.this.onStart();
            }

            // The unchecked cast expects data to be the T that doInBackground returned.
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                AsyncController.this.onSuccess((T) data);
            }

            @Override
            public void onError(Exception e) {
                AsyncController.this.onError(e);
            }

            @Override
            public void onFinish() {
                AsyncController.this.onFinished();
            }
        }.execute(executor);
    }
}
