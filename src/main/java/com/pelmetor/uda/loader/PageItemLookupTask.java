/*
 * Main-thread task that searches the session's child components for the pager whose page id
 * matches. It reports the child question at itemIndex of that page's parent question. The listener
 * gets the path "pageId/itemIndex" and the number of children as the total. Nothing is reported
 * when there are no pages, no page matches, or the matching page is not a parent question.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.component.practice.ComponentPager;
import com.pelmetor.uda.component.practice.PathLoadListener;
import com.pelmetor.uda.component.task.MainThreadTask;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.ParentQuestion;
import com.pelmetor.uda.question.Question;

import java.util.List;

/**
 * 中间页查询任务
 */
public class PageItemLookupTask extends MainThreadTask {
    private PracticeSession source;
    private int pageId;
    private int itemIndex;
    private PathLoadListener listener;

    public PageItemLookupTask(PracticeSession source, int pageId, int itemIndex, PathLoadListener listener) {
        this.source = source;
        this.pageId = pageId;
        this.itemIndex = itemIndex;
        this.listener = listener;
    }
    
    /**
     * 执行任务
     */
    @Override
    protected void onRun() {
        try {
            // The session is cast to ComponentItem, so the source must implement that type.
            List<ComponentItem> pages = ((ComponentItem) source).getChildren();
            if (pages == null || pages.isEmpty()) {
                return;
            }
            for (ComponentItem next : pages) {
                if (next.getPageId() != pageId) {
                    continue;
                }
                // A page with the matching id must be a ComponentPager.
                ComponentPager pager = (ComponentPager) next;
                Question question = (Question) pager.getContent();
                if (question instanceof ParentQuestion) {
                    List<Question> pagerQuestions = ((ParentQuestion) question).getChildren();
                    // itemIndex must fall within the child list. Example: with 4 children and
                    // index 2, the third child is reported with a total of 4.
                    listener.onLoaded(pagerQuestions.get(itemIndex), pageId + "/" + itemIndex, pagerQuestions.size());
                    return;
                }
            }
        } finally {
            // The source is dropped after every run, whether or not a match was found, so a task
            // holds the session only for its single run.
            this.source = null;
        }
    }
}
