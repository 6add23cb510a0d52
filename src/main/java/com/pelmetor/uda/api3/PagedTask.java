/*
 * Background load with two results. doInBackground posts the cached page to the main thread, then
 * fetches, saves and returns the remote page, which arrives through onSuccess. Both results pass
 * through onResult, so a subclass that overrides it sees each one. A null listener is allowed at
 * every step.
 */
package com.pelmetor.uda.api3;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;

/**
 * Shows the cached page first (posted to the main thread), then fetches the remote one, saves it
 * and hands it on as the task's result.
 */
public abstract class PagedTask extends BackgroundTask {

    private final TaskListener listener;

    public PagedTask(TaskListener listener) {
        this.listener = listener;
    }

    protected abstract Object fetchCached();

    protected abstract Object fetchRemote() throws Exception;

    protected abstract void save(Object data);

    protected void onResult(Object data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public Object doInBackground() throws Exception {
        final Object cached = fetchCached();
        // With no cached page nothing is posted, and only the remote page is delivered.
        if (cached != null) {
            App.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onResult(cached);
                }
            });
        }
        Object remote = fetchRemote();
        // The remote page is saved before it is returned; if fetchRemote throws, nothing is saved.
        save(remote);
        return remote;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onSuccess(Object data) {
        onResult(data);
    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
