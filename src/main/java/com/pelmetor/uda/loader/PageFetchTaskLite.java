/*
 * Background task that reads one stored step by page id and gives its question to the listener
 * under "/pageId", always with a total of 1.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.step.AlStep;

/**
 * 单个试题的加载任务
 */
class PageFetchTaskLite extends BackgroundTask {
    final PageLoader loader;
    private int pageId;
    private PathLoadListener listener;
    
    public PageFetchTaskLite(PageLoader loader, int pageId, PathLoadListener listener) {
        this.pageId = pageId;
        this.listener =listener;
        this.loader = loader;
    }
    
    public void deliverPage(AlStep page) {
        if (this.listener != null) {
            // The total is fixed at 1 because this task serves a single question, unlike
            // PageFetchTask, which counts the store. The step must be non-null.
            listener.onLoaded(page.getQuestion(), "/" + pageId, 1);
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        deliverPage((AlStep) result);
    }
    
    @Override
    public Object doInBackground() throws StorageException {
        return fetchPage();
    }
    
    public AlStep fetchPage() throws StorageException {
        return App.getInstance().getQuestionDao().getRecord(pageId);
    }
}
