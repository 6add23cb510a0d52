/*
 * Feeds the practice index list from the owning fragment's stats. Position 0 is a header with
 * review, answer counts and a radar chart, and each later position is one PracticeType row. Counts
 * and items are read live from owner.stats, so the fragment must call notifyDataSetChanged after
 * replacing or nulling it. Header controls report clicks to the fragment as its click listener,
 * while only type rows are enabled for item clicks.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.PracticeType;
import com.pelmetor.uda.ui.view.question.StarView;
import com.pelmetor.widget.chart.RadarChartView;

import java.util.List;

class PracticeIndexAdapter extends BaseAdapter {
    final PracticeIndexFragment owner;

    PracticeIndexAdapter(PracticeIndexFragment that) {
        this.owner = that;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // Null stats gives zero rows, which lets the list show its empty loading view. Otherwise
        // there is one header plus one row per type: 4 types give 5 rows, and a null type list
        // still gives the header alone.
        int items = 0;
        if (owner.stats != null) {
            List categories = owner.stats.getTypeList();
            items = categories != null ? categories.size() : 0;
            items += 1;
        }

        return items;
    }

    @Override
    public Object getItem(int position) {
        // Position p of 1 or more maps to type list index p - 1. This relies on stats being
        // non-null, which holds for any position getCount reports.
        return getItemViewType(position) == 0 ? owner.stats : owner.stats.getTypeList().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types make recycling return a header layout only for position 0 and an item
        // layout elsewhere, so a convertView can be bound without checking its layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (convertView == null) {
            if (viewType == 0) {
                convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.stats_header, parent, false);
            } else {
                convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.stats_item, parent, false);
            }
        }

        if (viewType == 0) { //stats
            //
            //绑定操作
            //
            if (owner.stats.hasReview()) {
                convertView.findViewById(R.id.review_progress).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.open_review_title)).setText(owner.stats.getReviewItem().getLabel());
                ((TextView) convertView.findViewById(R.id.open_review)).setText(owner.stats.getReviewItem().getDescription());
                convertView.findViewById(R.id.open_review).setOnClickListener(owner);
            } else {
                convertView.findViewById(R.id.review_progress).setVisibility(View.GONE);
                // The listener is cleared because a recycled header can still carry the fragment
                // listener from an earlier bind that had a review.
                convertView.findViewById(R.id.open_review).setOnClickListener(null);
            }

            //
            // 统计详情
            //
            convertView.findViewById(R.id.detail_stats).setOnClickListener(owner);
            convertView.findViewById(R.id.stats_chart).setOnClickListener(owner);

            //
            //答题、正确、错误 统计
            //
            ((TextView) convertView.findViewById(R.id.answer_stats)).setText(owner.stats.getAnsweredCount() + "");
            ((TextView) convertView.findViewById(R.id.correct_stats)).setText(owner.stats.getCorrectCount() + "");
            ((TextView) convertView.findViewById(R.id.error_stats)).setText(owner.stats.getWrongCount() + "");

            //
            //雷达图
            //
            List axisLabels = owner.stats.getAxisLabels();

            // The axis list is reordered in place before the chart reads it; sortAxisLabels only
            // acts on lists of exactly five entries.
            owner.sortAxisLabels(axisLabels);

            ((RadarChartView) convertView.findViewById(R.id.stats_chart))
                    .setAxis(axisLabels)
                    .setAxisColorSchemaRes(
                            R.color.chart_axis_text,
                            R.color.chart_lines,
                            R.color.lines_details,
                            R.color.real_data, R.color.empty_data, R.color.sign_text)
                    .requestLayout();
        } else {
            // The cast holds because this branch has view type 1, so getItem returns an element of
            // the type list.
            PracticeType category = (PracticeType) getItem(position);
            ((TextView) convertView.findViewById(R.id.category_title)).setText(category.getTypeName());
            ((TextView) convertView.findViewById(R.id.attend_stats)).setText(String.format("出勤率:%d次/%d道", category.getPracticeCount(), category.getTotalCount()));

            ((StarView) convertView.findViewById(R.id.star_level)).setCount(category.getLevel());
        }

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // The header returns false so tapping it does not fire onItemClick, and its inner controls
        // handle their own clicks. areAllItemsEnabled reports false so that this per-position
        // answer is consulted.
        return getItemViewType(position) == 1;
    }
}
