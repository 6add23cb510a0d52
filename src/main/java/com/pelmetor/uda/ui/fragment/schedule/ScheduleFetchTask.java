/*
 * Loads a study plan by schedule id for ScheduleFragment. onStart clears the fragment's current
 * selection, and doInBackground fetches the plan through the account API. Success hands the plan
 * to onScheduleLoaded, and errors go to reportError. Subclasses can override onStart to keep the
 * selection, as SilentScheduleFetchTask does.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.lesson.StudyPlan;

class ScheduleFetchTask extends BackgroundTask {
    final ScheduleFragment owner;

    int scheduleId;

    public ScheduleFetchTask(ScheduleFragment that, int scheduleId) {
        owner = that;
        this.scheduleId = scheduleId;
    }

    @Override
    public void onStart() {
        owner.clearSelection();
    }

    public void showSchedule(StudyPlan sched) {
        owner.onScheduleLoaded(sched);
    }

    @Override
    public void onError(Exception error) {
        owner.reportError(error);
    }

    @Override
    public void onSuccess(Object data) {
        showSchedule((StudyPlan) data);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadSchedule();
    }

    public StudyPlan loadSchedule() throws ApiException2, NetworkException {
        return owner.getApp().getAccountApi().fetchSchedule(scheduleId);
    }
}
