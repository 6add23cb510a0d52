package com.pelmetor.uda.ui.fragment.viewport;

import android.view.View;
import android.widget.TextView;

import com.pelmetor.uda.R;

/** Views of one event row: the done mark (the tip's anchor) and the text. */
class EventHolder {
    final View anchor;
    final TextView text;

    EventHolder(View row) {
        anchor = row.findViewById(R.id.event_check);
        text = (TextView) row.findViewById(R.id.event_text);
        row.setTag(this);
    }
}
