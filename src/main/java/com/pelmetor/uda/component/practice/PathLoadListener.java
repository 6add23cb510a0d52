/*
 * Receives a loaded item with its path and the total page count.
 */
package com.pelmetor.uda.component.practice;

public interface PathLoadListener {
    void onLoaded(Object item, String path, int total);
}
