/*
 * Saves a new weekly target entry through the account API. On failure it reports the error through
 * the App and, if the PlanPagerFragment is still reachable, restores the old entry in its data
 * source and refreshes it.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.plan.PlanEntry;

import java.lang.ref.WeakReference;

class SaveEntryTask extends BackgroundTask {

    PlanEntry oldEntry;
    PlanEntry newEntry;
    /**
     * Held weakly, so the task does not keep the fragment from being collected; the rollback is
     * skipped once the fragment is gone.
     */
    WeakReference fragmentRef;

    SaveEntryTask(PlanEntry oldEntry, PlanEntry newEntry, PlanPagerFragment fragment) {
        this.oldEntry = oldEntry;
        this.newEntry = newEntry;
        fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void onError(Exception ex) {
        App.getInstance().handleError(App.getInstance(), ex);
        // roll back to the entry that was shown before saving
        if (fragmentRef.get() != null) {
            ((PlanPagerFragment) fragmentRef.get()).dataSource.setEntry(oldEntry);
            ((PlanPagerFragment) fragmentRef.get()).refresh();
        }

    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return saveEntry();
    }

    /**
     * Returns null, since the save has no result value.
     */
    public Void saveEntry() throws ApiException2, NetworkException {
        App.getInstance().getAccountApi().saveWeeklyTarget(newEntry);
        return null;
    }

}
