/*
 * Sends an updated copy of an event, with its done flag inverted, to the account API on a
 * background thread, and reports failures through the owner.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.model.plan.PlanEvent;

import org.json.JSONObject;

/** Sends the event with its done flag flipped; the row flips at once, without waiting. */
class EventToggleTask extends BackgroundTask {
    final PlanFragment owner;
    final PlanEvent event;

    EventToggleTask(PlanFragment owner, EventItem item) {
        this.owner = owner;
        try {
            // Round-trips the event through JSON to get a separate object, so setting done here
            // does not change the event the row holds.
            event = PlanEvent.fromJson(new JSONObject(item.item.toJson()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        // Inverts the state the row shows: a done event is sent as not done, and the reverse.
        event.setDone(!item.item.isDone());
    }

    @Override
    public Object doInBackground() throws Exception {
        owner.getApp().getAccountApi().updateEvent(event);
        return null;
    }

    @Override
    public void onError(Exception e) {
        owner.reportError(e);
    }
}
