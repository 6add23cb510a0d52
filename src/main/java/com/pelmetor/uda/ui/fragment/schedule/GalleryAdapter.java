/*
 * Supplies the week gallery of ScheduleFragment, with one cell per week in the fragment's study
 * plan. Each cell is a TextView showing the week's name above its progress percentage. Cell width
 * comes from the fragment's itemWidth, which GalleryLayoutListener computes. Text size comes from
 * textSize, which onCreateView reads.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.lesson.WeekSchedule;

class GalleryAdapter extends BaseAdapter {
    final ScheduleFragment fragment;

    GalleryAdapter(ScheduleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.schedule.getSchedules().size();
    }

    @Override
    public Object getItem(int id) {
        return null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int id, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Width is applied only when a cell is first inflated, so recycled cells keep the
            // itemWidth they were created with.
            convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(2130903096, viewGroup, false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = this.fragment.itemWidth;
            convertView.setLayoutParams(params);
        }
        WeekSchedule schedule = (WeekSchedule) this.fragment.schedule.getSchedules().get(id);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String progressText = schedule.getName() + "\n";
        int wordStartAt = progressText.length();
        builder.append(progressText);
        builder.append(schedule.getProgress() + "%");
        // The span runs from wordStartAt to the end, so only the progress line takes textSize. For
        // example, the name "Week 3" with progress 45 builds "Week 3\n45%", with the span covering
        // characters 7 to 10.
        builder.setSpan(new AbsoluteSizeSpan(this.fragment.textSize), wordStartAt, builder.length(), 17);

        ((TextView) convertView).setText(builder);
        return convertView;
    }
}
