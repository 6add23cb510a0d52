/*
 * Supplies one PlanFragment per day page. The page at todayIndex gets today's full plan as JSON.
 * Any other page gets today's date and a date offset from it by the page distance, computed on the
 * owner's shared calendar. Every created fragment reports to the owner through setCallback and is
 * cached by position until destroyItem removes it.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.Date;

class PlanPagerAdapter extends FragmentStatePagerAdapter {

    final PlanPagerFragment fragment;
    SparseArray fragmentCache = new SparseArray();

    PlanPagerAdapter(PlanPagerFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    /**
     * Returns null for a position that has no cached fragment.
     */
    PlanFragment getFragmentAt(int position) {
        return (PlanFragment) fragmentCache.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        PlanFragment f;
        if (position == fragment.todayIndex) {
            f = PlanFragment.newInstanceForPlan(fragment.dataSource.getTodayPlan().toJson());
            f.setCallback(fragment);
            fragmentCache.put(position, f);
        } else {
            Date today = fragment.dataSource.getTodayPlan().getDate();
            // shift the shared calendar by the page offset in days, then reset it
            fragment.calendar.add(5, position - fragment.todayIndex);
            // Read after the add, where field 5 is Calendar.DATE: with todayIndex 7, page 9 lands
            // 2 days after today and page 4 three days before.
            Date selectedDate = fragment.calendar.getTime();
            String todayText = fragment.dateFormat.format(today);
            String selectedDateText = fragment.dateFormat.format(selectedDate);
            fragment.resetCalendar();
            f = PlanFragment.newInstanceForDay(todayText, selectedDateText);
            f.setCallback(fragment);
            fragmentCache.put(position, f);
        }

        return f;
    }

    @Override
    public int getCount() {
        // Counts the days before and after today plus today itself: 7 past and 7 future days give
        // 15 pages.
        return fragment.pastDays + fragment.futureDays + 1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentCache.remove(position);
    }

}
