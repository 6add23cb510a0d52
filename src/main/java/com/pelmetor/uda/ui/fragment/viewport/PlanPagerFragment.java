/*
 * Hosts a ViewPager of day pages through PlanPagerAdapter, with today at index pastDays, above a
 * ViewportLayout strip of date labels. Data arrives either from a LoadGainTask started in
 * onActivityCreated or through setGain. Either way it ends in refresh, which builds the pager
 * once, updates the week target text and relocks the strip. The shared calendar rests on the
 * plan's today date and moves only briefly while labels are computed. Activity results are passed
 * on to each live page.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.plan.PlanGain;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.widget.ViewportLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Future;

/**
 * The plan tab: one PlanFragment page per day, pastDays before today and futureDays after it,
 * with a strip of day names above that follows the pager.
 */
public class PlanPagerFragment extends BaseFragment implements PlanCallback {
    int pastDays = 7;
    int futureDays = 7;
    /**
     * Computed from pastDays when the object is built, so changing pastDays later does not move
     * today's page.
     */
    int todayIndex = pastDays;
    PlanGain dataSource;
    /**
     * Scratch calendar shared by the label code. It rests on today's plan date, set by
     * resetCalendar, and applyViewportLock moves it and resets it for each label.
     */
    final Calendar calendar = Calendar.getInstance();
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    ViewPager viewPager;
    ViewportLayout viewportLayout;
    int primaryTextColor;
    int secondaryTextColor;
    private PlanPagerAdapter adapter;
    private TextView targetView;
    private Future loadFuture;

    /**
     * Stores the gain and refreshes. If the view is not ready, refresh returns early, and
     * onActivityCreated calls it later because dataSource is then non-null.
     */
    static void setGain(PlanPagerFragment fragment, PlanGain gain) {
        fragment.dataSource = gain;
        fragment.refresh();
    }

    /** Item i of the strip names the day i pages after the current one. */
    static void applyViewportLock(PlanPagerFragment fragment, View[] items) {
        // Before any gain is loaded there is no today to count from, so the labels are left
        // unchanged.
        if (fragment.dataSource == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            // Days from today. With todayIndex 7, current page 9 and i 1, the offset is 3, so the
            // label shows the date three days after today.
            int offset = fragment.viewPager.getCurrentItem() + i - fragment.todayIndex;
            fragment.calendar.add(Calendar.DATE, offset);
            Date day = fragment.calendar.getTime();
            // Resetting after each label keeps the next add relative to today instead of
            // accumulating offsets.
            fragment.resetCalendar();
            ((TextView) items[i]).setText(offset == 0 ? "今天" : new SimpleDateFormat("M月d日").format(day));
        }
    }

    void resetCalendar() {
        // Needs dataSource to be non-null; both callers check it first.
        calendar.setTime(dataSource.getTodayPlan().getDate());
    }

    void selectPage(int position) {
        viewportLayout.lockViewport();
    }

    void refresh() {
        // Both the data and the view must exist, so whichever of setGain and onActivityCreated
        // comes second runs the setup.
        if (dataSource == null || viewPager == null || !isAdded()) {
            return;
        }
        resetCalendar();
        // The adapter and page listener are created once per view. onDestroyView clears adapter,
        // so a recreated view gets a fresh pager that starts again at today's page.
        if (adapter == null) {
            adapter = new PlanPagerAdapter(this, getChildFragmentManager());
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(todayIndex);
            viewPager.addOnPageChangeListener(new PageChangeListener(this));
        }
        targetView.setText(getString(R.string.week_target) + "：" + dataSource.getEntry().getWeekTarget());
        viewportLayout.lockViewport();
    }

    @Override
    public String getName() {
        return "PlanPagerFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_learning_plan, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.plan_pager);
        viewportLayout = (ViewportLayout) view.findViewById(R.id.plan_viewport);
        viewportLayout.setOnViewportChangeListener(new ViewportScaleListener(this));
        targetView = (TextView) view.findViewById(R.id.plan_target);
        primaryTextColor = getResources().getColor(R.color.plan_date_primary);
        secondaryTextColor = getResources().getColor(R.color.plan_date_secondary);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (dataSource == null) {
            // The Future is kept so onDestroyView can hand it to AppUtils.cancelFuture.
            loadFuture = new LoadGainTask(this).execute(getApp().getTaskExecutor());
        } else {
            refresh();
        }
    }

    @Override
    public void onDestroyView() {
        AppUtils.cancelFuture(loadFuture, true);
        // Cleared so the next view's refresh builds a new adapter instead of reusing one bound to
        // the old pager.
        adapter = null;
        super.onDestroyView();
    }

    /** The editors' results: the shown day applies them, the other live days reload. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking the adapter inside the loop condition means nothing is delivered while no
        // adapter exists. Positions for which getFragmentAt returns null are skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            PlanFragment page = adapter.getFragmentAt(i);
            if (page != null) {
                // The first argument is true only for the page currently shown.
                page.handleResult(i == viewPager.getCurrentItem(), requestCode, resultCode, data);
            }
        }
    }
}
