/*
 * Same fetch as ScheduleFetchTask, but onStart is empty, so the fragment's current selection stays
 * in place while loading.
 */
package com.pelmetor.uda.ui.fragment.schedule;

/**
 * 加载前不清除当前选择的日程加载任务
 */
class SilentScheduleFetchTask extends ScheduleFetchTask {
    final ScheduleFragment owner;

    public SilentScheduleFetchTask(ScheduleFragment that, int scheduleId) {
        super(that, scheduleId);
        owner = that;
    }

    @Override
    public void onStart() {
        //do noting
    }
}
