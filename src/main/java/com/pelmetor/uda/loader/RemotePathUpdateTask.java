/*
 * Background task that writes a path change through the question DAO, choosing which DAO call to
 * make by kind. It then reports completion through the callback.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;

/**
 * 按类型选择处理路径的方式
 */
class RemotePathUpdateTask extends BackgroundTask {
    final RemotePathHandler handler;
    private int kind;
    private String path;
    private ViewCallback callback;
    private int pageId;
    
    public RemotePathUpdateTask(RemotePathHandler handler, int kind, int pageId, String path, ViewCallback callback) {
        this.handler = handler;
        this.kind = kind;
        this.pageId = pageId;
        this.path = path;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(Object result) {
        onUpdated((Void) result);
    }
    
    public void onUpdated(Void data) {
        // With no callback there is no completion report. The DAO still receives the same,
        // possibly null, callback.
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public Object doInBackground() throws StorageException {
        return updateRemote();
    }
    
    public Void updateRemote() throws StorageException {
        // Kind 100003 passes the page id and the path to updateQuestionField. Every other kind
        // ignores the path and calls updateQuestionItem with "/pageId", for example "/5" for page
        // 5.
        if (kind == 100003) {
            App.getInstance().getQuestionDao().updateQuestionField(pageId, path, callback);
        } else {
            App.getInstance().getQuestionDao().updateQuestionItem("/" + pageId, callback);
        }
        return null;
    }
}
