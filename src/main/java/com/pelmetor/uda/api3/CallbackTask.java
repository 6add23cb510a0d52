/*
 * Adapts BackgroundTask's start, success, error and finish hooks to an optional TaskListener,
 * forwarding each only when a listener was given; subclasses overriding onStart or onSuccess call
 * super so the listener is still told.
 */
package com.pelmetor.uda.api3;

import com.pelmetor.uda.component.task.BackgroundTask;

public abstract class CallbackTask extends BackgroundTask {

    private TaskListener listener;

    public CallbackTask(TaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onError(Exception e) {
        if (listener != null) {
            listener.onError(e);
        }
    }

    @Override
    public void onSuccess(Object data) {
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }
}
