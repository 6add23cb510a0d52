package com.pelmetor.uda.model.plan;

/** The week's target and its reward, as edit_weekly_target takes them. */
public class PlanEntry {
    private final String weekTarget;
    private final String weekTargetReward;

    public PlanEntry(String weekTarget, String weekTargetReward) {
        this.weekTarget = weekTarget;
        this.weekTargetReward = weekTargetReward;
    }

    public String getWeekTarget() {
        return weekTarget;
    }

    public String getWeekTargetReward() {
        return weekTargetReward;
    }
}
