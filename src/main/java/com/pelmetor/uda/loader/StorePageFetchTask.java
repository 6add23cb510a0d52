/*
 * Background task that loads one question for a page id, choosing the store lookup by kind. It
 * reports the question to the listener under "/pageId" with a total of 1.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.question.Question;

/**
 * 单个试题的加载任务
 */
class StorePageFetchTask extends BackgroundTask {
    final StorePageLoader loader;
    private int kind;
    private int pageId;
    private PathLoadListener listener;
    
    public StorePageFetchTask(StorePageLoader loader, int kind, int pageId, PathLoadListener listener) {
        this.loader = loader;
        this.kind = kind;
        this.pageId = pageId;
        this.listener =listener;
    }
    
    public void deliverPage(Question page) {
        if (this.listener != null) {
            listener.onLoaded(page, "/" + pageId, 1);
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
        // 类型 100003 时从记录中取出题目
        if (kind == 100003) {
            return (Question) loader.getStore().getRecord(pageId).getQuestion();
        }
        // Other kinds read the question directly by id. For kind 100003, the record above must be
        // non-null, because getQuestion is called on it.
        return loader.getStore().getQuestion(pageId);
    }
}
