/*
 * Fetches the account's PlanGain through the account API and passes it, together with the owning
 * fragment, to the static PlanPagerFragment.setGain; failures go to the owner's reportError.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.plan.PlanGain;

class LoadGainTask extends BackgroundTask {

    final PlanPagerFragment owner;

    LoadGainTask(PlanPagerFragment owner) {
        this.owner = owner;
    }

    public void onGainLoaded(PlanGain result) {
        PlanPagerFragment.setGain(owner, result);
    }

    @Override
    public void onError(Exception ex) {
        owner.reportError(ex);
    }

    @Override
    public void onSuccess(Object result) {
        // The cast matches the PlanGain that loadGain returns; any other result type would throw
        // ClassCastException.
        onGainLoaded((PlanGain) result);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadGain();
    }

    public PlanGain loadGain() throws ApiException2, NetworkException {
        return owner.getApp().getAccountApi().fetchGain();
    }

}
