/*
 * Resolves paths for a session from the question store. A two-part path "page/item" is looked up
 * on the main-thread handler among already loaded pages. A single number starts a StoreFetchTask
 * that reads that question and the store's count through getStore.
 */
package com.pelmetor.uda.loader;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.practice.PathLoader;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.storage.QuestionDao;

import java.util.concurrent.Future;

/**
 * 针对相关组件的页面加载和跳转内容加载
 */
public class StoreBackedLoader implements PathLoader {
    private PracticeSession source;
    
    /**
     * 加载器绑定一个源
     */
    public StoreBackedLoader(PracticeSession source) {
        this.source = source;
    }
    
    @Override
    public Future load(String path, PathLoadListener listener) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String[] values = path.split("[/]");
        if (values.length > 1) {
            PageItemLookupTask task = new PageItemLookupTask(this.source, Integer.parseInt(values[0]), Integer.parseInt(values[1]), listener);
            App.getInstance().getHandler().post(task);
            return task;
        }
        // Example: "/7" loads question 7 in the background, and the returned Future comes from
        // execute.
        return new StoreFetchTask(this, Integer.parseInt(values[0]), listener).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public void release() {
        this.source = null;
    }
    
    /**
     * Tasks read the store through this method on each call, and it always returns the app-wide
     * DAO.
     */
    public QuestionDao getStore() {
        return App.getInstance().getQuestionDao();
    }
}
