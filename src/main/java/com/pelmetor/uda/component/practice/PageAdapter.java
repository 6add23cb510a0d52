/*
 * Creates a ComponentPager for each position the ViewPager asks for, tracks the live ones by
 * position, and releases them when they are destroyed. It tells pages when they become or stop
 * being the primary page and reports selections to the presenter. Its count may grow when a load
 * reports a total.
 */
package com.pelmetor.uda.component.practice;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Pages of one level of a practice; a growing adapter takes its count from the loads. */
class PageAdapter extends PagerAdapter {
    private final PracticePresenter session;
    private final ComponentItem parent;
    private final boolean growing;
    /**
     * Holds only the pages the ViewPager currently keeps; destroyed positions are removed.
     */
    private final SparseArray<ComponentPager> pages = new SparseArray<ComponentPager>();
    private int count;
    private ViewPager pager;
    private ComponentPager primary;

    PageAdapter(PracticePresenter session, ComponentItem parent, int count, boolean growing) {
        this.session = session;
        this.parent = parent;
        this.count = count;
        this.growing = growing;
    }

    void setTotal(int total) {
        // Fixed adapters ignore totals, and a negative or unchanged total causes no refresh.
        if (growing && total != count && total >= 0) {
            count = total;
            notifyDataSetChanged();
            // A pending path beyond the old count may now be reachable.
            session.showPending();
        }
    }

    void showNext(int position) {
        // Stays on the last page: with count 5, showNext(4) does nothing.
        if (pager != null && position + 1 < count) {
            pager.setCurrentItem(position + 1, true);
        }
    }

    List<ComponentItem> getPages() {
        List<ComponentItem> list = new ArrayList<ComponentItem>();
        for (int i = 0; i < pages.size(); i++) {
            list.add(pages.valueAt(i));
        }
        return list;
    }

    ComponentPager getPrimary() {
        return primary;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The container is the ViewPager itself, kept here for showNext.
        pager = (ViewPager) container;
        ComponentPager page = new ComponentPager(session, parent, this, position, container);
        pages.put(position, page);
        container.addView(page.getView());
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ComponentPager page = (ComponentPager) object;
        pages.remove(position);
        page.release();
        container.removeView(page.getView());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The ViewPager calls this often for the same page, so only a change deselects the old
        // page, selects the new one and notifies the presenter.
        if (primary != object) {
            if (primary != null) {
                primary.setSelected(false);
            }
            primary = (ComponentPager) object;
            primary.setSelected(true);
            session.onPageSelected(this, position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ComponentPager) object).getView() == view;
    }
}
