package com.pelmetor.uda.storage;

import com.pelmetor.uda.question.Question;

/**
 * Callbacks for a single question load. onSuccess receives the parsed Question and onError the
 * failure.
 */
public interface LoadCallback {
    void onStart();
    void onSuccess(Question result);
    void onError(Exception ex);
    void onFinish();
}
