/*
 * Background task that takes a path and derives the page id from its first segment. It passes
 * both, along with the callback, to the DAO's updateQuestionField. Success calls the callback's
 * onComplete, and errors go to the app's error handler.
 */
package com.pelmetor.uda.loader;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.ViewCallback;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;

/**
 * 按路径中的页号处理路径
 */
class SaveRequestTask extends BackgroundTask {
    final ClearRequestHandler handler;
    private String path;
    private ViewCallback callback;
    /**
     * Stays 0 when the path is empty or contains only slashes.
     */
    private int pageId;
    
    public SaveRequestTask(ClearRequestHandler handler, String path, ViewCallback callback) {
        this.handler = handler;
        this.path = path;
        this.callback = callback;
        
        // 保存的路径保持原样，只在解析页号时去掉开头的斜杠
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        
        if (!TextUtils.isEmpty(path)) {
            // Example: "/12/3" gives page id 12 while the field keeps "/12/3". A non-numeric first
            // segment makes the constructor throw NumberFormatException.
            this.pageId = Integer.parseInt(path.split("[/]")[0]);
        }
    }
    
    @Override
    public void onError(Exception e) {
        // Unlike the other request tasks, failures are routed to the app-wide handler. The
        // callback is not completed in that case.
        App.getInstance().handleError(App.getInstance(), e);
    }
    
    @Override
    public void onSuccess(Object result) {
        onSaved((Void) result);
    }
    
    /**
     * Runs once saveRemote returns. The same callback was also handed to updateQuestionField.
     */
    public void onSaved(Void data) {
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public Object doInBackground() throws StorageException {
        return saveRemote();
    }
    
    public Void saveRemote() throws StorageException {
        App.getInstance().getQuestionDao().updateQuestionField(pageId, path, callback);
        return null;
    }
}
