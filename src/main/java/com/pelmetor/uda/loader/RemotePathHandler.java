/*
 * Handles a path by starting a RemotePathUpdateTask with the session's kind and the page id fixed
 * at construction. The kind is read on every handle call, so handle must come before release,
 * which clears the session.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathHandler;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.model.practice.PracticeSession;

/**
 * 按练习类型和页号处理路径
 */
public class RemotePathHandler implements PathHandler {
    private int pageId;
    private PracticeSession source;
    
    public RemotePathHandler(int pageId, PracticeSession source) {
        this.pageId = pageId;
        this.source = source;
    }
    
    @Override
    public void release() {
        this.source = null;
    }

    @Override
    public void handle(String path, ViewCallback callback) {
        new RemotePathUpdateTask(this, this.source.getKind(), this.pageId, path, callback).execute(App.getInstance().getTaskExecutor());
    }

}
