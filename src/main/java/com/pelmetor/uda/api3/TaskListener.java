package com.pelmetor.uda.api3;

/** Hears one background task: onStart, then onSuccess or onError, then onFinish. */
public interface TaskListener {
    void onStart();

    void onSuccess(Object data);

    void onError(Exception e);

    void onFinish();
}
