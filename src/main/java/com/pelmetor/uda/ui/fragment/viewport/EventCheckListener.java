/*
 * On click, runs an EventStatusTask with status code 1 for its event and registers the returned
 * Future with the fragment so onDestroy can cancel it.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.view.View;

class EventCheckListener implements View.OnClickListener {

    final PlanFragment owner;
    final EventItem event;

    EventCheckListener(PlanFragment owner, EventItem event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        owner.trackFuture((new EventStatusTask(owner, event, 1)).execute(owner.getApp().getTaskExecutor()));
    }

}
