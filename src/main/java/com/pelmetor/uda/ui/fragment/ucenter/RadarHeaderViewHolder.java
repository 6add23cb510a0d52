/*
 * Caches the header row's radar chart, summary text views, and hint and detail buttons, which
 * RadarProgressAdapter wires to the fragment's onClick.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.widget.TextView;

import com.pelmetor.widget.chart.RadarChartView;

class RadarHeaderViewHolder {
    RadarChartView radarChart;
    TextView totalCountView;
    TextView correctRateView;
    TextView averageView;
    View hintButton;
    View detailButton;

    final RadarProgressAdapter adapter;

    RadarHeaderViewHolder(RadarProgressAdapter adapter) {
        this.adapter = adapter;
    }
}
