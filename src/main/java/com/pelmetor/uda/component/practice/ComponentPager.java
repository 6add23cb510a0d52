/*
 * Builds its path from its parent's path and its position, asks the presenter to load it, and,
 * when the loader answers, fills its empty frame with the view the question's viewer creates.
 * Selection and release come from the owning PageAdapter and are passed on to the viewer. A page
 * can host a nested pager through createAdapter, so pages form a tree under the presenter.
 */
package com.pelmetor.uda.component.practice;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmetor.uda.model.practice.AnswerItem;
import com.pelmetor.uda.model.practice.PracticeSession;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a practice at a path ("/3", or "/3/1" for a child): loads its question through the
 * session's loader and shows the view the question builds.
 */
public class ComponentPager implements ComponentItem, DataItem, PathLoadListener {
    private final PracticePresenter session;
    private final ComponentItem parent;
    final PageAdapter adapter;
    final int position;
    private final FrameLayout frame;
    /**
     * Starts as the built path and is replaced by the path the loader reports.
     */
    private String href;
    private Object data;
    private PagerItem viewer;
    private PageAdapter childAdapter;
    private ViewPager pager;
    private boolean selected;
    private boolean released;

    ComponentPager(PracticePresenter session, ComponentItem parent, PageAdapter adapter, int position, ViewGroup container) {
        this.session = session;
        this.parent = parent;
        this.adapter = adapter;
        this.position = position;
        // The presenter root adds an empty prefix, so position 3 under it gives "/3", and position
        // 1 under page "/3" gives "/3/1".
        this.href = (parent instanceof ComponentPager ? ((ComponentPager) parent).getHref() : "") + "/" + position;
        // The frame and href are set before load is called, since onLoaded uses both.
        this.frame = new FrameLayout(container.getContext());
        session.load(href, this);
    }

    FrameLayout getView() {
        return frame;
    }

    @Override
    public void onLoaded(Object question, String path, int total) {
        // A page binds a viewer at most once; repeated answers, and answers that come after
        // release, are dropped.
        if (viewer != null || released) {
            return;
        }
        data = question;
        // A path reported without its leading slash, such as "3/1", is stored as "/3/1" so that
        // find and getPageId can match it.
        href = path.startsWith("/") ? path : "/" + path;
        // The total is passed on even when the question is null, so a growing adapter can learn
        // its page count from an empty result.
        adapter.setTotal(total);
        if (question == null) {
            return;
        }
        viewer = ((AnswerItem) question).createViewer(session);
        if (viewer == null) {
            return;
        }
        viewer.bind(this);
        viewer.initRefresh();
        frame.addView(viewer.createView(LayoutInflater.from(frame.getContext()), frame, question));
        viewer.onStart();
        // If the page was selected before its question arrived, the viewer is told of the
        // selection now.
        if (selected) {
            viewer.onStateChanged(this, true);
        }
    }

    void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            if (viewer != null) {
                viewer.onStateChanged(this, selected);
            }
        }
    }

    void release() {
        released = true;
        if (viewer != null) {
            viewer.onPause();
            viewer.release();
            viewer = null;
        }
    }

    public Object getData() {
        return data;
    }

    public Object getContent() {
        return data;
    }

    public String getHref() {
        return href;
    }

    public String getPath() {
        return href;
    }

    public PracticeSession getSession() {
        return session;
    }

    public AnswerItem getAnswerItem() {
        return (AnswerItem) data;
    }

    public ComponentPager getPagerController() {
        return this;
    }

    /** Moves on to the next page of the pager this page is in. */
    public void refresh() {
        adapter.showNext(position);
    }

    public PagerAdapter createAdapter(ComponentItem item, int count, boolean growing) {
        childAdapter = new PageAdapter(session, item, count, growing);
        return childAdapter;
    }

    @Override
    public List<ComponentItem> getChildren() {
        return childAdapter == null ? new ArrayList<ComponentItem>() : childAdapter.getPages();
    }

    @Override
    public ComponentItem getParent() {
        return parent;
    }

    @Override
    public int getPageId() {
        // Only the first segment counts: "/3/1" and "/3" both give 3.
        String p = href.substring(1);
        return Integer.parseInt(p.contains("/") ? p.substring(0, p.indexOf('/')) : p);
    }

    @Override
    public void setPager(ViewPager pager) {
        this.pager = pager;
        // Lets the presenter move this nested pager to a pending sub page.
        session.onPagerSet(this, pager);
    }

    public ViewPager getPager() {
        return pager;
    }
}
