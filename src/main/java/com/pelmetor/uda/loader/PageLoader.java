/*
 * Loader bound to a single-question source. A two-part path "page/item" is looked up on the
 * main-thread handler among the source's loaded pages. Any other non-empty path loads the source's
 * own page id in a PageFetchTaskLite.
 */
package com.pelmetor.uda.loader;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.practice.PathLoader;
import com.pelmetor.uda.component.practice.PracticeSource;

import java.util.concurrent.Future;

/**
 * 对于单个试题的加载器
 */
public class PageLoader implements PathLoader {
    private PracticeSource source;
    
    public PageLoader(PracticeSource source) {
        this.source = source;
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
            PageItemLookupTask task = new PageItemLookupTask(source, Integer.parseInt(values[0]), Integer.parseInt(values[1]), listener);
            App.getInstance().getHandler().post(task);
            return task;
        }
        // The single segment is neither parsed nor used, so "/9" and "/x" both load
        // source.getPageId().
        return new PageFetchTaskLite(this, source.getPageId(), listener).execute(App.getInstance().getTaskExecutor());
    }
    
    /**
     * 清理
     */
    @Override
    public void release() {
        this.source = null;
    }
}
