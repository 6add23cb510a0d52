/*
 * Handles a path by starting a DeleteRequestTask that carries the bound source's current page id
 * along with the path. handle reads the source, so it must be called before release clears it.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathHandler;
import com.pelmetor.uda.component.practice.PracticeSource;
import com.pelmetor.uda.component.practice.ViewCallback;

/**
 * 按数据源的页号处理路径
 */
public class DeleteRequestHandler implements PathHandler {
    /** 组件数据源 */
    private PracticeSource source;
    
    /** @param source 指定绑定组件数据源 */
    public DeleteRequestHandler(PracticeSource source) {
        this.source = source;
    }
    
    @Override
    public void release() {
        this.source = null;
    }

    @Override
    public void handle(String path, ViewCallback callback) {
        // The page id is read each time handle runs, not when the handler is built.
        new DeleteRequestTask(this, source.getPageId(), path, callback).execute(App.getInstance().getTaskExecutor());
    }
}
