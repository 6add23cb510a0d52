/*
 * Loads an item by path for a listener; release frees the loader.
 */
package com.pelmetor.uda.component.practice;

import java.util.concurrent.Future;

public interface PathLoader {
    Future load(String path, PathLoadListener listener);

    void release();
}
