package com.pelmetor.uda.ui.activity.ucenter;

import android.widget.TextView;

/**
 * Views of one question row, kept in the row's tag.
 */
class QaViewHolder {
    TextView timeView;
    TextView titleView;
    TextView answerCountView;

    final QaListAdapter adapter;

    QaViewHolder(QaListAdapter adapter) {
        this.adapter = adapter;
    }
}
