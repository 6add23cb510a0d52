/*
 * Deletes an event through the account API on a background thread. On success it removes the event
 * from the owner's plan and redraws the event list. Failures go to the owner's reportError.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import com.pelmetor.uda.component.task.BackgroundTask;

/** Removes an event: scope 1 only from this day, 2 every time it repeats. */
class EventStatusTask extends BackgroundTask {
    final PlanFragment owner;
    final EventItem event;
    final int scope;

    EventStatusTask(PlanFragment owner, EventItem event, int scope) {
        this.owner = owner;
        this.event = event;
        this.scope = scope;
    }

    @Override
    public Object doInBackground() throws Exception {
        owner.getApp().getAccountApi().deleteEvent(event.item, scope);
        return null;
    }

    @Override
    public void onSuccess(Object data) {
        // The list changes only after the server call succeeds, so a failed delete leaves the row
        // where it was.
        owner.plan.getEvents().remove(event.item);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Exception e) {
        owner.reportError(e);
    }
}
