/*
 * Loads an AbilityReport for one practice type through the account API and hands it to
 * ProgressRadarFragment. On success the report is stored in the fragment's radarData and a fresh
 * RadarProgressAdapter is installed; on error the exception goes to reportError. A null report is
 * ignored, which leaves the current list and adapter untouched.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.profile.AbilityReport;

class RadarDataLoadTask extends BackgroundTask {
    final ProgressRadarFragment fragment;
    /**
     * Defaults to 1, but the constructor always overwrites it.
     */
    private int practiceType = 1;

    public RadarDataLoadTask(ProgressRadarFragment fragment,
                             int practiceType) {
        this.fragment = fragment;
        this.practiceType = practiceType;
    }

    public void onRadarLoaded(AbilityReport radarData) {
        if (radarData != null) {
            // Stored before the adapter is created because the adapter reads radarData as soon as
            // the list asks for its count.
            fragment.radarData = radarData;
            fragment.listView.setAdapter(new RadarProgressAdapter(fragment));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.component.task.BackgroundTask#onError(java.lang.Exception)
     */
    @Override
    public void onError(Exception exception) {
        fragment.reportError(exception);
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.component.task.BackgroundTask#onPostExecute(java.lang.Object)
     */
    @Override
    public void onSuccess(Object result) {
        onRadarLoaded((AbilityReport) result);
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.component.task.BackgroundTask#doInBackground()
     */
    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return fetchRadarData();
    }

    public AbilityReport fetchRadarData() throws ApiException2, NetworkException {
        AbilityReport data = fragment.getApp().getAccountApi()
                .getAbilityReport(practiceType);
        return data;
    }
}
