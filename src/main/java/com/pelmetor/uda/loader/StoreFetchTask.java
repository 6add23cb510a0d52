/*
 * Background task that reads the store's count and the question with the given id through the
 * loader. It then passes the question, "/pageId" and that count to the listener.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.Question;

/**
 * 针对组件的页面加载任务
 */
class StoreFetchTask extends BackgroundTask {
    final StoreBackedLoader loader;
    private int pageId;
    private PathLoadListener listener;
    private int total;
    
    public StoreFetchTask(StoreBackedLoader loader, int pageId, PathLoadListener listener) {
        this.loader = loader;
        this.pageId = pageId;
        this.listener = listener;
    }
    
    public void deliverPage(Question page) {
        if (this.listener != null) {
            // Whatever getQuestion returned, null included, is passed on as it is.
            listener.onLoaded(page, "/" + pageId, total);  
        }
    }
    
    @Override
    public void onSuccess(Object result) {
        deliverPage((Question) result);
    }

    @Override
    public Object doInBackground() throws StorageException {
        return fetchPage();
    }
    
    public Question fetchPage() throws StorageException {
        // The count is taken before the question is read. total is filled on the background thread
        // and read in deliverPage.
        total = loader.getStore().count();
        return loader.getStore().getQuestion(pageId);
    }
}
