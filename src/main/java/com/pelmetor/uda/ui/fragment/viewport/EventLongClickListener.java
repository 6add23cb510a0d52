/*
 * On long click, reads the clicked view's tag as an EventItem, opens the fragment's options dialog
 * for it and returns true to consume the event.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.view.View;

class EventLongClickListener implements View.OnLongClickListener {

    final PlanFragment owner;

    EventLongClickListener(PlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        EventItem bean = (EventItem) v.getTag();
        owner.showEventOptions(bean);
        return true;
    }

}
