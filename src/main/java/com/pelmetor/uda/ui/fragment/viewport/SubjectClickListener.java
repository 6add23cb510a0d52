/*
 * Forwards a click on a subject chip to the fragment's onSubjectClick with the subject bound at
 * construction, not one read from the view's tag.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.view.View;

import com.pelmetor.uda.model.PracticeSummary;

class SubjectClickListener implements View.OnClickListener {

    final PlanFragment owner;
    final PracticeSummary subject;

    SubjectClickListener(PlanFragment owner, PracticeSummary subject) {
        this.owner = owner;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        owner.onSubjectClick(subject);
    }

}
