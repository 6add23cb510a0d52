package com.pelmetor.uda.ui.fragment.viewport;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;

/** Views of the day's gain footer: the text, the emotion options and the edit button. */
class FooterHolder {
    final PlanFragment fragment;
    TextView summaryText;
    ViewGroup optionGroup;
    View selectedOption;

    FooterHolder(PlanFragment fragment) {
        this.fragment = fragment;
    }

    void bind(View view) {
        summaryText = (TextView) view.findViewById(R.id.gain_text);
        optionGroup = (ViewGroup) view.findViewById(R.id.gain_options);
        view.findViewById(R.id.gain_edit).setOnClickListener(fragment);
        view.setTag(this);
    }
}
