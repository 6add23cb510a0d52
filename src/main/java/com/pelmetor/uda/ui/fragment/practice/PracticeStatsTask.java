/*
 * Loads practice statistics for PracticeIndexFragment through the task executor. doInBackground
 * asks the account API for the info of the given stats type. onSuccess stores the result in the
 * fragment's stats and refreshes the adapter, and errors go to the fragment's reportError.
 */
package com.pelmetor.uda.ui.fragment.practice;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.model.practice.PracticeInfo;

class PracticeStatsTask extends BackgroundTask {
    final PracticeIndexFragment owner;

    /**
     * Starts at 1, but the only constructor always overwrites it.
     */
    private int statsType = 1;

    public PracticeStatsTask(PracticeIndexFragment that, int statsType) {
        this.owner = that;
        this.statsType = statsType;
    }

    public void showStats(PracticeInfo info) {
        owner.stats = info;
        // Notifying is required because the adapter reads stats live; a null result empties the
        // list again.
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception e) {
        owner.reportError(e);
    }

    @Override
    public void onSuccess(Object data) {
        showStats((PracticeInfo) data);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return fetchStats();
    }

    public PracticeInfo fetchStats() throws ApiException2, NetworkException {
        return owner.getApp().getAccountApi().getPracticeInfo(statsType);
    }
}
