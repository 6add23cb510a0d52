/*
 * Receives the outcome of an initialisation: success, or failure with its exception.
 */
package com.pelmetor.uda.api3;

public interface InitListener {
    void onInitialized();

    void onInitFailed(Exception e);
}
