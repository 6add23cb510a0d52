package com.pelmetor.uda.ui.activity.plan;

/** A pack view's tag: the weekday row and the pack's index in it. */
class SummaryTag {
    final int dayIndex;
    final int itemIndex;

    SummaryTag(int dayIndex, int itemIndex) {
        this.dayIndex = dayIndex;
        this.itemIndex = itemIndex;
    }
}
