/*
 * Builds the rows of the weekly plan editor, one per day, from the activity's plan. Each row shows
 * the weekday name and a wrapped set of subject tags. Each tag carries its row and subject
 * position and sends clicks to the activity, which can use that pair to find the tapped subject.
 */
package com.pelmetor.uda.ui.activity.plan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.model.plan.SubjectPlan;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.widget.WrapLayout;

import java.util.List;

class SubjectPlanAdapter extends BaseAdapter {
    final EditorSubjectPlanActivity activity;

    SubjectPlanAdapter(EditorSubjectPlanActivity editorSubjectPlanActivity) {
        this.activity = editorSubjectPlanActivity;
    }

    /**
     * The row count is fixed at seven, so the plan's day list must hold at least seven entries for
     * bindView to succeed.
     */
    @Override
    public int getCount() {
        return 7;
    }

    /**
     * Items and ids are not used, because rows are bound by position directly.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(2130903081, parent, false);
        }
        bindView(convertView, position);
        return convertView;
    }

    /**
     * The row position doubles as the index into getDayPlans.
     */
    void bindView(View view, int position) {
        SubjectPlan itemPlan = this.activity.plan.getDayPlans().get(position);
        ((TextView) view.findViewById(2131361902)).setText(AppUtils.getWeekdayName(itemPlan.getWeekDay()));
        WrapLayout wrapLayout = (WrapLayout) view.findViewById(2131361903);
        // A recycled row still holds the tags of the day it showed before, so they are cleared
        // before new ones are added.
        wrapLayout.removeAllViews();
        List<PracticeSummary> packList = itemPlan.getSubjects();
        int packIndex = 0;
        int N = packList.size();
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        while (packIndex < N) {
            PracticeSummary summary = packList.get(packIndex);
            TextView packTv = (TextView) inflater.inflate(2130903088, wrapLayout, false);
            packTv.setText(summary.getName());
            // The background comes from the activity's iconMap keyed by subject id, and the
            // selected state mirrors the summary's flag.
            packTv.setBackgroundResource(EditorSubjectPlanActivity.iconMap.get(summary.getId()));
            packTv.setSelected(summary.isSelected());
            // For example, the third subject on the second row gets SummaryTag(1, 2).
            packTv.setTag(new SummaryTag(position, packIndex));
            packTv.setOnClickListener(this.activity);
            wrapLayout.addView(packTv);
            packIndex++;
        }
    }
}
