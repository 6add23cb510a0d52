/*
 * Handles a path by starting a ClearRequestTask on the app's task executor, which passes the full
 * path on unchanged. The handler holds no state to release.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathHandler;
import com.pelmetor.uda.component.practice.ViewCallback;

/**
 * 把路径交给后台任务处理
 */
public class ClearRequestHandlerTwo implements PathHandler {
    
    @Override
    public void release() {
        
    }

    @Override
    public void handle(String path, ViewCallback callback) {
        new ClearRequestTask(this, path, callback).execute(App.getInstance().getTaskExecutor());
    }

}
