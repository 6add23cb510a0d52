/*
 * Background task that reads the store's record count and the step at a page index. It then passes
 * that step's question, the path "/index" and the count to the listener.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.step.AlStep;

/**
 * 针对组件的页面加载任务
 */
class PageFetchTask extends BackgroundTask {
    final ContentLoader loader;
    private int pageIndex;
    private PathLoadListener listener;
    /**
     * Filled by fetchPage before the record is read, then used by deliverPage.
     */
    private int total;
    
    public PageFetchTask(ContentLoader loader, int pageIndex, PathLoadListener listener) {
        this.loader = loader;
        this.pageIndex = pageIndex;
        this.listener = listener;
    }
    
    public void deliverPage(AlStep page) {
        if (this.listener != null) {
            // The step must be non-null here, since getQuestion is called on it.
            listener.onLoaded(page.getQuestion(), "/" + pageIndex, total);  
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
        total = App.getInstance().getQuestionDao().count();
        return App.getInstance().getQuestionDao().getRecord(pageIndex);
    }
}
