/*
 * Handles a practice chosen from the title popup. It updates the fragment's title and reloads the
 * schedule. It shows the adaptive tip only for a summary with id 2, the same rule onCreateView
 * applies.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.view.View;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.ui.view.PracticeMenuListener;

class LessonSelectListener implements PracticeMenuListener {
    final ScheduleFragment fragment;
    LessonSelectListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPracticeSelected(PracticeSummary summary) {
        this.fragment.showSubjectTitle(summary);
        this.fragment.loadSchedule();
        if (summary != null && summary.getId() == 2) {
            this.fragment.adaptiveTip.setVisibility(View.VISIBLE);
        } else {
            this.fragment.adaptiveTip.setVisibility(View.GONE);
        }
    }
}
