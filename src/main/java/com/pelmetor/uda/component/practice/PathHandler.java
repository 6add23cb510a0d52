/*
 * Handles a page path through a callback; release frees what it holds.
 */
package com.pelmetor.uda.component.practice;

public interface PathHandler {
    void handle(String path, ViewCallback callback);

    void release();
}
