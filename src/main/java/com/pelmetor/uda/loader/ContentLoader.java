/*
 * Resolves a path into a question for a listener. Leading slashes are stripped, and an empty path
 * returns null with no work started. A two-part path "page/item" is looked up on the main-thread
 * handler among the pages the session already holds. A single number starts a PageFetchTask that
 * reads the stored record at that index.
 */
package com.pelmetor.uda.loader;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.practice.PathLoader;
import com.pelmetor.uda.model.practice.PracticeSession;

import java.util.concurrent.Future;

/**
 * 针对相关组件的页面加载和跳转内容加载
 */
public class ContentLoader implements PathLoader {
    private PracticeSession source;
    
    /**
     * 加载器绑定一个源
     */
    public ContentLoader(PracticeSession source) {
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
        // Example: "/3/1" becomes "3/1", splits into ["3","1"] and goes to the lookup, while "//3"
        // becomes ["3"]. A non-numeric segment makes Integer.parseInt throw.
        String[] values = path.split("[/]");
        if (values.length > 1) {
            // “页/子项”形式的路径在主线程中从已加载的页面里查找
            PageItemLookupTask task = new PageItemLookupTask(source, Integer.parseInt(values[0]), Integer.parseInt(values[1]), listener);
            App.getInstance().getHandler().post(task);
            return task;
        }
        return new PageFetchTask(this, Integer.parseInt(values[0]), listener).execute(App.getInstance().getTaskExecutor());
    }

    @Override
    public void release() {
        this.source = null;
    }
}
