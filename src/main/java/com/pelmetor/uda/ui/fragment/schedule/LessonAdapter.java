/*
 * Fills the lesson list under the gallery with the lessons of the week at the fragment's
 * selectedIndex. Every call re-reads the plan through that index. Because of this, refreshGallery
 * and GalleryItemSelectedListener only change selectedIndex and call notifyDataSetChanged to
 * switch weeks.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.lesson.LessonItem;
import com.pelmetor.uda.lesson.WeekSchedule;
import com.pelmetor.widget.ColorBlockTextView;

class LessonAdapter extends BaseAdapter {
    final ScheduleFragment fragment;
    LessonAdapter(ScheduleFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A selectedIndex of -1, set by clearSelection, yields an empty list. getItem and getView
        // index the plan without that guard, so they rely on ListView calling them only while the
        // count is above zero.
        return (this.fragment.selectedIndex == -1 ? 0 : ((WeekSchedule) this.fragment.schedule.getSchedules().get(this.fragment.selectedIndex))
                .getAllLessons().size());
    }

    @Override
    public Object getItem(int id) {
        return ((WeekSchedule) this.fragment.schedule.getSchedules().get(this.fragment.selectedIndex)).getAllLessons().get(id);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    /**
     * Rows are recycled across lessons of either kind, so each branch sets the block flag, the
     * title, the right-hand drawable and the right-hand text.
     */
    @Override
    public View getView(int id, View target, ViewGroup parent) {
        View view = target;
        if (view == null) {
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(2130903094, parent, false);
        }
        LessonItem lesson = (LessonItem) ((WeekSchedule) this.fragment.schedule.getSchedules().get(this.fragment.selectedIndex)).getAllLessons().get(
                id);
        ColorBlockTextView utext = (ColorBlockTextView) view.findViewById(2131361799);
        TextView rightView = (TextView) view.findViewById(2131361948);
        // View type 0 rows show the color block, a fixed right-hand text and no icon. Other rows
        // show one icon when the lesson is done, or another icon plus the lesson's minutes; for
        // example, a time of 15 gives "15min".
        if (lesson.getViewType() == 0) {
            utext.setShowBlock(true);
            utext.setText(lesson.getTitle());
            rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rightView.setText(2131427393);
        } else {
            utext.setShowBlock(false);
            utext.setText(lesson.getTitle());
            if (lesson.isDone()) {
                rightView.setCompoundDrawablesWithIntrinsicBounds(2130837705, 0, 0, 0);
                rightView.setText("");
            } else {
                rightView.setCompoundDrawablesWithIntrinsicBounds(2130837708, 0, 0, 0);
                rightView.setText(lesson.getTime() + "min");
            }
        }

        return view;
    }
}
