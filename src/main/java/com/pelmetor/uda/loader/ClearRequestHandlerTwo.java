package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.page.PathHandler;
import com.pelmetor.uda.component.page.ViewCallback;

/**
 * 把路径交给后台任务处理
 */
public class ClearRequestHandlerTwo implements PathHandler {
    
    @Override
    public void release() {
        
    }

    @Override
    public void handle(String path, ViewCallback callback) {
        // Each call starts its own task with the path unchanged. release has nothing to drop.
        new ClearRequestTask(this, path, callback).executeOn(App.getInstance().getExecutor());
    }

}
