/*
 * Background task that passes a full path and its callback to the question DAO's
 * updateQuestionItem, then calls the callback's onComplete on success. doInBackground returns the
 * null that clearRemote gives, so onSuccess only ever casts null to Void.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;

/**
 * 按完整路径处理
 */
class ClearRequestTask extends BackgroundTask {
    final ClearRequestHandlerTwo handler;
    private String path;
    private ViewCallback callback;
    
    public ClearRequestTask(ClearRequestHandlerTwo handler, String path, ViewCallback callback) {
        this.handler = handler;
        this.path = path;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(Object result) {
        onCleared((Void) result);
    }
    
    /**
     * Runs once clearRemote returns. The same callback was also handed to updateQuestionItem.
     */
    public void onCleared(Void data) {
        // A null callback is allowed. The DAO still receives it, and completion is simply not
        // reported here.
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public Object doInBackground() throws StorageException {
        return clearRemote();
    }
    
    public Void clearRemote() throws StorageException {
        App.getInstance().getQuestionDao().updateQuestionItem(path, callback);
        return null;
    }
}
