/*
 * Loader bound to a session and one fixed page id. A two-part path "page/item" is looked up on the
 * main-thread handler among loaded pages. Any other non-empty path starts a StorePageFetchTask for
 * the stored page id and the session's kind. getStore gives that task the app-wide DAO.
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
 * 对于单个试题的加载器
 */
public class StorePageLoader implements PathLoader {
    private PracticeSession source;
    /** 当前的题目号数 */
    private int pageId;
    
    public StorePageLoader(PracticeSession source, int pageId) {
        this.source = source;
        this.pageId = pageId;
    }

    /**
     * 从源中获取目标数据
     */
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
        // The single segment is neither parsed nor used, so "/4" and "/x" both load this.pageId.
        // The kind is read here, so load must run before release clears the session.
        return new StorePageFetchTask(this, this.source.getKind(), this.pageId, listener).execute(App.getInstance().getTaskExecutor());
    }
    
    /**
     * 清理
     */
    @Override
    public void release() {
        this.source = null;
    }
    
    public QuestionDao getStore() {
        return App.getInstance().getQuestionDao();
    }
}
