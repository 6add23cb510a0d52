package com.pelmetor.uda.component.task;

import java.util.concurrent.FutureTask;

/** Work posted to the main thread's handler; cancelling its Future before it runs skips onRun. */
public abstract class MainThreadTask extends FutureTask<Void> {

    protected MainThreadTask() {
        this(new Body());
    }

    private MainThreadTask(Body body) {
        super(body, null);
        body.task = this;
    }

    protected abstract void onRun();

    static class Body implements Runnable {
        MainThreadTask task;

        public void run() {
            task.onRun();
        }
    }
}
