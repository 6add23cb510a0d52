/*
 * Reacts to a week being selected in the gallery by storing its position as the fragment's
 * selectedIndex and refreshing the lesson list, which LessonAdapter builds from that index.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.view.View;

import com.pelmetor.widget.XAdapterView;

class GalleryItemSelectedListener implements XAdapterView.OnItemSelectedListener {
    final ScheduleFragment fragment;
    GalleryItemSelectedListener(ScheduleFragment scheduleFragment) {
        this.fragment = scheduleFragment;
    }

    @Override
    public void onItemSelected(XAdapterView parent, View view, int position, long id) {
        this.fragment.selectedIndex = position;
        // On the first selection the header is attached before the adapter, because older ListView
        // versions reject headers added after setAdapter. Later selections only notify the
        // adapter.
        if (this.fragment.listView.getAdapter() == null) {
            this.fragment.listView.addHeaderView(this.fragment.headerView);
            this.fragment.listView.setAdapter(this.fragment.lessonAdapter);
        } else {
            this.fragment.lessonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(XAdapterView parent) {
    }
}
