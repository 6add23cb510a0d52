/*
 * When the gallery stops scrolling, starts a ScheduleSaveTask for the selected week. It passes the
 * subject id, the value of getUnitCount and the week's number, and does so only when that week
 * differs from the plan's target week.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import com.pelmetor.uda.lesson.WeekSchedule;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.widget.XGallery;

class GalleryScrollListener extends XGallery.SimpleOnXGalleryScrollListener {
    final ScheduleFragment fragment;

    GalleryScrollListener(ScheduleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrollStop() {
        WeekSchedule selectedWeek = this.fragment.getSelectedUnit();
        if (selectedWeek != null) {
            int selectedUnitNumber = selectedWeek.getWeek();
            if (this.fragment.schedule.getTargetSchedule() != selectedUnitNumber) {
                int subjectId = this.fragment.getApp().getAccountInfo().getSubjectId();
                int bookId = this.fragment.getUnitCount();
                // The previous scrollTask goes to cancelFuture before a new one replaces it, so
                // the fragment holds only the latest save for onDestroy to cancel.
                AppUtils.cancelFuture(this.fragment.scrollTask, true);
                this.fragment.scrollTask = new ScheduleSaveTask(this.fragment, subjectId, bookId, selectedUnitNumber).execute(
                        this.fragment.getApp().getTaskExecutor());
            }
        }
    }

}
