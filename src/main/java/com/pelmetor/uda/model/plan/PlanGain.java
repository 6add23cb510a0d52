/*
 * Reads the get_today_plan response into today's DailyPlan plus a PlanEntry holding the week's
 * target and reward. setEntry lets the entry be replaced after the target is edited.
 */
package com.pelmetor.uda.model.plan;

import org.json.JSONException;
import org.json.JSONObject;

/** get_today_plan: today's plan with the week's target, the data the plan pager starts from. */
public class PlanGain {
    private DailyPlan todayPlan;
    private PlanEntry entry;

    public static PlanGain fromJson(JSONObject jo) throws JSONException {
        PlanGain gain = new PlanGain();
        gain.todayPlan = DailyPlan.fromJson(jo.getJSONObject("today_plan"));
        // Unlike today_plan, whose absence throws, missing week target keys only give empty
        // strings.
        gain.entry = new PlanEntry(jo.optString("week_target"), jo.optString("week_target_reward"));
        return gain;
    }

    public DailyPlan getTodayPlan() {
        return todayPlan;
    }

    public PlanEntry getEntry() {
        return entry;
    }

    public void setEntry(PlanEntry entry) {
        this.entry = entry;
    }
}
