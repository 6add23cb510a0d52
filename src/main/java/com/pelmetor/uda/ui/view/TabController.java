/*
 * Switches among fragment-backed tabs in one container, driven by clicks on each tab's button or
 * by switchTo with a tag. addTab makes the controller the button's click listener and stores the
 * TabInfo as the button's view tag, which onClick reads back. A switch runs one fragment
 * transaction that hides or removes the current tab's fragment and shows or adds the new one. It
 * then updates the buttons' selected state, records the new current tab and notifies the listener.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TabController implements View.OnClickListener {
    
    @SuppressWarnings("unused")
    private static final String TAG = "TabController";

    private int mContentContainerResId = android.R.id.tabcontent;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private List<TabInfo> mTabInfoList;
    /**
     * The selected tab, null until the first switch; switchFragment and switchTabButtonState read
     * it as the tab being left.
     */
    private TabInfo mCurrentTab;
    private TabListener mListener;

    public class TabInfo {
        private String mTag;
        private Bundle mArgs;
        private Class<? extends Fragment> mFragmentClass;
        private View mTabButton;
        /**
         * When true, leaving the tab hides its fragment instead of removing it, so the instance
         * and its state survive.
         */
        private boolean mNeedCache;

        public TabInfo(String tag, boolean needCache, Class<? extends Fragment> fClass,
                Bundle args, View tabButton) {
            mTag = tag;
            mFragmentClass = fClass;
            mArgs = args;
            mTabButton = tabButton;
            mNeedCache = needCache;
        }

        public Bundle getArgs() {
            return mArgs;
        }

        public Class<? extends Fragment> getFragmentClass() {
            return mFragmentClass;
        }

        public View getTabButton() {
            return mTabButton;
        }

        public String getTag() {
            return mTag;
        }

        public boolean isNeedCache() {
            return mNeedCache;
        }

        public void setSelected(boolean selected) {
            if (mTabButton != null) {
                setSelected(mTabButton, selected);
            }
        }

        /**
         * Recurses into view groups and marks only leaf views, so every nested icon and label gets
         * the selected state while the groups themselves stay unchanged.
         */
        private void setSelected(View v, boolean selected) {
            if (v == null) {
                return;
            }
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                int size = vg.getChildCount();
                for (int i = 0; i < size; i++) {
                    setSelected(vg.getChildAt(i), selected);
                }
            } else {
                v.setSelected(selected);
            }
        }

        /**
         * Hash and equality use only the tag and the owning controller, so two TabInfo objects
         * with the same tag in one controller count as the same tab.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((mTag == null) ? 0 : mTag.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            TabInfo other = (TabInfo) obj;
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (mTag == null) {
                if (other.mTag != null) {
                    return false;
                }
            } else if (!mTag.equals(other.mTag)) {
                return false;
            }
            return true;
        }

        private TabController getOuterType() {
            return TabController.this;
        }

    }

    public TabController(Context context, FragmentManager fm) {
        mContext = context;
        mFragmentManager = fm;
    }

    public void setContentContainer(int resId) {
        mContentContainerResId = resId;
    }

    public TabInfo newTab(String tag, Class<? extends Fragment> fClass, Bundle args, View tabButton) {
        return newTab(tag, false, fClass, args, tabButton);
    }

    public TabInfo newTab(String tag, boolean needCache, Class<? extends Fragment> fClass,
            Bundle args, View tabButton) {
        return new TabInfo(tag, needCache, fClass, args, tabButton);
    }

    public void addTab(TabInfo tabInfo) {
        if (mTabInfoList == null) {
            mTabInfoList = new ArrayList<TabInfo>();
        }
        // The tab button must be non-null; the TabInfo stored in its view tag is how onClick finds
        // the tab.
        tabInfo.getTabButton().setOnClickListener(this);
        tabInfo.getTabButton().setTag(tabInfo);
        mTabInfoList.add(tabInfo);
    }

    public void setTabListner(TabListener listner) {
        mListener = listner;
    }

    public void switchTo(String tag) {
        // Does nothing before any tab is added, when the tag is already current, or when no tab
        // has that tag.
        if (mTabInfoList == null || mCurrentTab != null && mCurrentTab.getTag().equals(tag)) {
            return;
        }

        for (TabInfo tabInfo : mTabInfoList) {
            if (tabInfo.getTag().equals(tag)) {
                switchTo(tabInfo);
                return;
            }
        }

    }

    public String getCurrentTab() {
        return mCurrentTab == null ? null : mCurrentTab.getTag();
    }

    protected void switchTo(TabInfo tabInfo) {
        // mCurrentTab is updated only after both helpers run, because each one treats it as the
        // outgoing tab.
        String oldTag = mCurrentTab == null ? null : mCurrentTab.getTag();
        switchFragment(tabInfo);
        switchTabButtonState(tabInfo);
        mCurrentTab = tabInfo;
        if (mListener != null) {
            mListener.onTabChanged(oldTag,
                    tabInfo == null ? null : tabInfo.getTag());
        }
    }

    protected void switchFragment(TabInfo tabInfo) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mCurrentTab != null) {
            Fragment oldFragment = mFragmentManager.findFragmentByTag(mCurrentTab.getTag());
            if (oldFragment != null) {
                // Cached tabs are only hidden so their fragment stays attached; other fragments
                // are removed and later recreated.
                if (mCurrentTab.isNeedCache()) {
                    ft.hide(oldFragment);
                } else {
                    ft.remove(oldFragment);
                }
            }
        }
        // A tag lookup reuses a fragment the manager still holds, such as a hidden cached one;
        // otherwise a new instance is built from the class name and arguments.
        Fragment newFragment = mFragmentManager.findFragmentByTag(tabInfo.getTag());

        if (newFragment == null) {
            newFragment = Fragment.instantiate(mContext, tabInfo.getFragmentClass().getName(),
                    tabInfo.getArgs());
        }
        // An added fragment is shown only for cached tabs, the ones hidden on leaving; a new
        // fragment is added under the tab's tag so later lookups find it.
        if (newFragment.isAdded()) {
            if (tabInfo.isNeedCache()) {
                ft.show(newFragment);
            }
        } else {
            ft.add(mContentContainerResId, newFragment, tabInfo.getTag());
        }
        // commit schedules the transaction rather than running it at once.
        ft.commit();
    }

    protected void switchTabButtonState(TabInfo tabInfo) {
        if (mCurrentTab != null) {
            mCurrentTab.setSelected(false);
        }
        if (tabInfo != null) {
            tabInfo.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Ignores clicks on views whose tag is not a TabInfo.
        if (tag == null || !(tag instanceof TabInfo)) {
            return;
        }
        // The listener hears every tab click, including one on the current tab, before the
        // same-tab check returns.
        if (mListener != null) {
            mListener.onTabClicked(v);
        }
        TabInfo tabInfo = (TabInfo) tag;
        if (tabInfo.equals(mCurrentTab)) {
            return;
        }
        switchTo(tabInfo);
    }

    public interface TabListener {
        public void onTabChanged(String oldTag, String newTag);

        public void onTabClicked(View v);
    }
}
