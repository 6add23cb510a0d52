/*
 * Saves one schedule entry, setting a day and slot to the given course through the account API,
 * then patches the cached study plan so later reads see the new target. The background step
 * returns null, so onSuccess receives no data.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.lesson.StudyPlan;

class ScheduleSaveTask extends BackgroundTask {
    final ScheduleFragment owner;

    private int dayIndex;
    private int slotIndex;
    private int courseId;

    public ScheduleSaveTask(ScheduleFragment that, int dayIndex, int slotIndex, int courseId) {
        owner = that;
        this.dayIndex = dayIndex;
        this.slotIndex = slotIndex;
        this.courseId = courseId;
    }

    @Override
    public void onSuccess(Object data) {
        updateSchedule((Void) data);
    }

    public void updateSchedule(Void data) {
        StudyPlan sched = owner.getApp().getCache("Schedule", StudyPlan.class);
        // The cache is patched only if a plan is already cached under the Schedule key; with no
        // cached plan nothing is stored.
        if (sched != null) {
            // Only the course id is applied to the cached plan; the day and slot are sent to the
            // API alone.
            sched.setTargetSchedule(courseId);
            owner.getApp().putCache("Schedule", sched);
        }
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return saveScheduleEntry();
    }

    public Void saveScheduleEntry() throws ApiException2, NetworkException {
        // Uses App.getInstance rather than owner.getApp, so the background step does not go
        // through the fragment.
        App.getInstance().getAccountApi().updateScheduleEntry(dayIndex, slotIndex, courseId);

        return null;
    }
}
