/*
 * Lists the weekly tasks of the fragment's RankProfile. Each row shows a task label numbered from
 * 1, its coin reward, and a progress bar. getCount reads profile directly, so the adapter works
 * only after showStats has set it, which showStats ensures by attaching the adapter last.
 */
package com.pelmetor.uda.ui.fragment.ssp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.rank.WeekTask;
import com.pelmetor.uda.ui.view.IndicatorProgressBar;

class SspRankAdapter extends BaseAdapter {
    final SspProgressFragment fragment;
    SspRankAdapter(SspProgressFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.profile.getWeekTasks().size();
    }

    @Override
    public Object getItem(int id) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int id, View target, ViewGroup parent) {
        View activity = target;
        if (target == null) {
            activity = LayoutInflater.from(this.fragment.getActivity()).inflate(2130903175, parent, false);
        }
        WeekTask weekTask = (WeekTask) this.fragment.profile.getWeekTasks().get(id);

        TextView taskName = (TextView)activity.findViewById(2131362079);
        // Positions start at 0, so the first row is labeled with task number 1.
        taskName.setText("任务" + (id + 1) + ":" + weekTask.getTaskName());

        ((TextView)activity.findViewById(2131362080)).setText(weekTask.getUcoin() + "U币");
        IndicatorProgressBar progressBar = (IndicatorProgressBar)activity.findViewById(2131362081);
        progressBar.setProgress(weekTask.getProgress());
        // A task at or beyond the bar's maximum gets a different thumb drawable and size. Both
        // branches set the thumb, so recycled rows never keep the previous row's look.
        if (weekTask.getProgress() >= progressBar.getMaxProgress()) {
            progressBar.setThumbDrawable(2130837679).setThumbSize(2131296260, 2131296260);
        } else {
            progressBar.setThumbDrawable(2130837678).setThumbSize(2131296261, 2131296261);
        }
        // Forces a redraw so the new progress and thumb are drawn.
        progressBar.invalidate();
        return activity;
    }
}
