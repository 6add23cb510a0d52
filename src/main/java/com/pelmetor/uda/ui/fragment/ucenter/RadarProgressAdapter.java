/*
 * Feeds the radar list from the fragment's radarData. Row 0 is a header with totals and the radar
 * chart, and each later row shows the practice record at index position minus 1. getView inflates
 * the layout for the row's type, caches its views in a holder through initViewHolder, and then
 * bindItem fills them; a recycled view goes straight to bindItem. Only practice rows are enabled,
 * so the header row produces no item clicks.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.profile.PracticeRecord;
import com.pelmetor.uda.ui.fragment.practice.RadarProgressBar;
import com.pelmetor.widget.chart.RadarChartView;

import java.util.List;

class RadarProgressAdapter extends BaseAdapter {
    final ProgressRadarFragment fragment;

    RadarProgressAdapter(ProgressRadarFragment progressRadarFragment) {
        fragment = progressRadarFragment;
    }

    /**
     * Builds the holder that matches the row's type and stores it as the view's tag, which
     * bindItem casts back; the header's hint and detail buttons route clicks to the fragment.
     */
    void initViewHolder(int position, View view) {
        if (getItemViewType(position) == 0) {
            RadarHeaderViewHolder holder = new RadarHeaderViewHolder(this);
            holder.radarChart = (RadarChartView) view
                    .findViewById(R.id.radar_chart);
            holder.totalCountView = (TextView) view
                    .findViewById(R.id.total_count);
            holder.correctRateView = (TextView) view
                    .findViewById(R.id.correct_rate);
            holder.averageView = (TextView) view
                    .findViewById(R.id.average_count);
            holder.hintButton = view.findViewById(R.id.radar_hint);
            holder.hintButton.setOnClickListener(fragment);
            holder.detailButton = view.findViewById(R.id.radar_detail);
            holder.detailButton.setOnClickListener(fragment);
            view.setTag(holder);
        } else {
            PracticeItemViewHolder holder = new PracticeItemViewHolder(this);
            holder.titleView = (TextView) view
                    .findViewById(R.id.practice_title);
            holder.countView = (TextView) view
                    .findViewById(R.id.practice_count);
            holder.rateBar = (RadarProgressBar) view
                    .findViewById(R.id.practice_rate_bar);
            view.setTag(holder);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ListAdapter#areAllItemsEnabled()
     */
    @Override
    public boolean areAllItemsEnabled() {
        // False because the header row is disabled; isEnabled decides row by row.
        return false;
    }

    /**
     * Relies on the tag's holder matching the row type, which holds because the list recycles
     * views per view type. The header sorts the radar list in place on every bind, then sets it as
     * the chart axes with six axis colours. For practice rows, position 3 shows the record at
     * index 2.
     */
    void bindItem(int position, View view) {
        if (getItemViewType(position) == 0) {
            RadarHeaderViewHolder holder = (RadarHeaderViewHolder) view
                    .getTag();
            // radarData must be non-null here. The correct rate gets a percent sign, so 85 shows
            // as "85%".
            holder.totalCountView.setText(fragment.radarData.getTotalQuestionCount()
                    + "");
            holder.correctRateView.setText(fragment.radarData
                    .getCorrectRate() + "%");
            holder.averageView.setText(fragment.radarData.getAbility()
                    + "");
            List radarData = fragment.radarData
                    .getRadar();
            fragment.sortRadarItems(radarData);
            holder.radarChart
                    .setAxis(radarData)
                    .setAxisColorSchemaRes(R.color.chart_axis_1,
                            R.color.chart_axis_2, R.color.chart_axis_3,
                            R.color.chart_axis_4, R.color.chart_axis_5,
                            R.color.chart_axis_6).requestLayout();

        } else {
            PracticeItemViewHolder theHolder = (PracticeItemViewHolder) view
                    .getTag();
            PracticeRecord record = (PracticeRecord) fragment.radarData
                    .getPracticeRecords().get(position - 1);
            theHolder.titleView.setText(record.getName());
            theHolder.countView.setText("共作答" + record.getQuestionCount()
                    + "题");
            theHolder.rateBar.setCorrectRate(record.getCorrectRate());
        }
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // One extra row for the header, so 3 records give 4 rows and an empty record list still
        // shows the header. This throws if radarData is not yet set.
        return fragment.radarData.getPracticeRecords().size() + 1;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // The header row and missing data both yield null, which ProgressRadarFragment's item
        // click handler skips.
        return getItemViewType(position) == 0 || fragment.radarData == null ? null
                : fragment.radarData.getPracticeRecords().get(position - 1);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, and this adapter does not declare stable ids.
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemViewType(int)
     */
    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0 and every other position is type 1, matching the two
        // types from getViewTypeCount.
        return position == 0 ? 0 : 1;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView already carries a holder from initViewHolder, so only rebinding
        // is needed.
        if (convertView != null) {
            bindItem(position, convertView);
        } else {
            View view = null;
            LayoutInflater inflater = LayoutInflater.from(fragment
                    .getActivity());
            if (getItemViewType(position) == 0) {
                view = inflater.inflate(R.layout.list_item_radar_header,
                        parent, false);
            } else {
                view = inflater.inflate(R.layout.list_item_radar, parent, false);
            }
            initViewHolder(position, view);
            bindItem(position, view);
            convertView = view;
        }
        return convertView;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.BaseAdapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(int position) {
        // Only practice rows are enabled, so a click on the header never reaches onItemClick.
        return getItemViewType(position) == 1;
    }
}
