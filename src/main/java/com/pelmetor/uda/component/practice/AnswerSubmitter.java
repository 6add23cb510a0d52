/*
 * Sends the answer of the page at a path and reports through a callback.
 */
package com.pelmetor.uda.component.practice;

public interface AnswerSubmitter {
    void submit(String path, ViewCallback callback);
}
