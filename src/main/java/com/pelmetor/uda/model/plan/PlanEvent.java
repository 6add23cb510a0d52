package com.pelmetor.uda.model.plan;

import org.json.JSONObject;

/** An event on a day's plan (the plan screen's name for EventItem). */
public class PlanEvent extends EventItem {

    public static PlanEvent fromJson(JSONObject jo) {
        PlanEvent event = new PlanEvent();
        event.read(jo);
        return event;
    }

    public boolean isDone() {
        return getStatus() == 1;
    }

    public void setDone(boolean done) {
        setStatus(done ? 1 : 0);
    }

    /** A repeating event can be removed for one day or for good. */
    public boolean isRepeated() {
        return getRule() != 0;
    }
}
