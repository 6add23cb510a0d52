/*
 * Background task that fetches the user's SSP rank profile from the account API and hands it to
 * SspProgressFragment.showStats. fetchStats supplies the value doInBackground returns. onSuccess
 * casts its argument to RankProfile, and errors go to the fragment's reportError.
 */
package com.pelmetor.uda.ui.fragment.ssp;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.rank.RankProfile;

class LoadStatsTask extends BackgroundTask {
    final SspProgressFragment fragment;
    LoadStatsTask(SspProgressFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onStatsLoaded(RankProfile stats) {
        fragment.showStats(stats);
    }

    @Override
    public void onError(Exception e) {
        this.fragment.reportError(e);
    }

    @Override
    public void onSuccess(Object result) {
       this.onStatsLoaded(((RankProfile) result));
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return this.fetchStats();
    }

    public RankProfile fetchStats() throws ApiException2 , NetworkException {
        return this.fragment.getApp().getAccountApi().getSspPlan();
    }
}
