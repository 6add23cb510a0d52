package com.pelmetor.uda.api3;

/** A TaskListener that does nothing at the steps it does not override. */
public abstract class ApiCallback implements TaskListener {
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onFinish() {
    }
}
