/*
 * Caches one practice row's title, count and rate-bar views; RadarProgressAdapter fills them in
 * initViewHolder and reads them in bindItem.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.TextView;

import com.pelmetor.uda.ui.fragment.practice.RadarProgressBar;

class PracticeItemViewHolder {
    RadarProgressBar rateBar;
    TextView titleView;
    TextView countView;

    final RadarProgressAdapter adapter;

    PracticeItemViewHolder(RadarProgressAdapter adapter) {
        this.adapter = adapter;
    }
}
