package com.pelmetor.uda.component.practice;

import android.support.v4.view.ViewPager;

import java.util.List;

/** A node of a practice: the session (root) or a page. */
public interface ComponentItem {
    List<ComponentItem> getChildren();

    ComponentItem getParent();

    int getPageId();

    void setPager(ViewPager pager);
}
