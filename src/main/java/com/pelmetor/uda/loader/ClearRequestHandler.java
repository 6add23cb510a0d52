/*
 * Handles a path by starting a SaveRequestTask on the app's task executor. The handler keeps no
 * state, so release has nothing to clear.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathHandler;
import com.pelmetor.uda.component.practice.ViewCallback;

/**
 * 把路径交给后台任务处理
 */
public class ClearRequestHandler implements PathHandler {
    
    @Override
    public void release() {
        
    }

    @Override
    public void handle(String path, ViewCallback callback) {
        new SaveRequestTask(this, path, callback).execute(App.getInstance().getTaskExecutor());
    }

}
