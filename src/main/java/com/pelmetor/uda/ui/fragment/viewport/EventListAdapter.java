package com.pelmetor.uda.ui.fragment.viewport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.plan.PlanEvent;

/** The day's events: a tap on the mark toggles done, a tap on the text edits, a long press removes. */
class EventListAdapter extends BaseAdapter {
    final PlanFragment fragment;

    EventListAdapter(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.plan.getEvents().size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.plan.getEvents().get(position);
    }

    /** Never empty, so the list (header, footer) replaces the loading view even on a day without events. */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.home_learning_plan_event_item, parent, false);
            new EventHolder(convertView);
        }
        EventHolder holder = (EventHolder) convertView.getTag();
        PlanEvent event = (PlanEvent) getItem(position);
        EventItem item = new EventItem(position, event);
        holder.anchor.setTag(item);
        holder.anchor.setSelected(event.isDone());
        holder.anchor.setOnClickListener(fragment);
        holder.text.setTag(item);
        holder.text.setText(event.getText());
        holder.text.setSelected(event.isDone());
        holder.text.setOnClickListener(fragment);
        holder.text.setOnLongClickListener(fragment.longClickListener);
        return convertView;
    }
}
