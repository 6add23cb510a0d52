package com.pelmetor.uda.ui.fragment.viewport;

import com.pelmetor.uda.model.plan.PlanEvent;

/** An event row's tag: the event and its index in the day's event list. */
class EventItem {
    final int index;
    final PlanEvent item;

    EventItem(int index, PlanEvent item) {
        this.index = index;
        this.item = item;
    }
}
