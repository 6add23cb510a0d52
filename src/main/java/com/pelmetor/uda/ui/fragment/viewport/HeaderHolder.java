/*
 * Finds and keeps the day header's views for its PlanFragment and writes the selected date into
 * the date block. It routes the subject-edit and add-event clicks to the fragment. bind tags the
 * view with the holder so the holder can be found from the view.
 */
package com.pelmetor.uda.ui.fragment.viewport;

import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.widget.ColorBlockTextView;

import java.text.SimpleDateFormat;

/** Views of the day's header: date, today mark, the subject chips and the add-event row. */
class HeaderHolder {
    final PlanFragment fragment;
    View todayMark;
    ColorBlockTextView dateBlock;
    View futureHint;
    ViewGroup eventContainer;
    View emptyView;

    HeaderHolder(PlanFragment fragment) {
        this.fragment = fragment;
    }

    void bind(View view) {
        todayMark = view.findViewById(R.id.plan_today_mark);
        dateBlock = (ColorBlockTextView) view.findViewById(R.id.plan_date);
        // Formats month and day numbers followed by the short weekday name in the default locale,
        // so fragment.selectedDate must be set before bind runs.
        dateBlock.setText(new SimpleDateFormat("M月d日 E").format(fragment.selectedDate));
        futureHint = view.findViewById(R.id.plan_future_hint);
        eventContainer = (ViewGroup) view.findViewById(R.id.plan_subjects);
        emptyView = view.findViewById(R.id.plan_subjects_empty);
        view.findViewById(R.id.subject_edit).setOnClickListener(fragment);
        view.findViewById(R.id.event_add).setOnClickListener(fragment);
        view.setTag(this);
    }
}
