/*
 * Background task that passes a page id, a path and a callback to the DAO's updateQuestionField,
 * then reports success through the same callback's onComplete. deleteRemote always returns null,
 * so the Void cast in onSuccess only sees null.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;

/**
 * 按指定页号处理路径
 */
class DeleteRequestTask extends BackgroundTask {
    final DeleteRequestHandler handler;
    private ViewCallback callback;
    /**
     * Page id captured by the handler at dispatch time. The path is passed to the DAO as given,
     * leading slashes included.
     */
    private int pageId;
    private String path;

    public DeleteRequestTask(DeleteRequestHandler handler, int pageId, String path, ViewCallback callback) {
        this.handler = handler;
        this.pageId = pageId;
        this.path = path;
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(Object result) {
        onDeleted((Void) result);
    }
    
    /**
     * Runs once deleteRemote returns. The same callback was also handed to updateQuestionField.
     */
    public void onDeleted(Void data) {
        // Skipped when no callback was given.
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public Object doInBackground() throws StorageException {
        return deleteRemote();
    }
    
    public Void deleteRemote() throws StorageException {
        App.getInstance().getQuestionDao().updateQuestionField(pageId, path, callback);
        return null;
    }
}
