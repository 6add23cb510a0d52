/*
 * Feeds a list exactly one row, which is filled from the activity's currentUser teacher_intro
 * value. getItem returns nothing, and the row id is its position.
 */
package com.pelmetor.uda.ui.activity.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;

/** The teacher's introduction, as the one row of the profile tab. Its row is not clickable. */
class ProfileInfoAdapter extends BaseAdapter {

    final ProfileAndQAActivity activity;

    ProfileInfoAdapter(ProfileAndQAActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The row's data is read straight from the activity in getView, so no item object is
        // exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new one is inflated without attaching it, so the list
        // can add it with the parent's layout params.
        View v = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.ucenter_teacher_introduction, parent, false);
        ((TextView) v.findViewById(R.id.intro)).setText(activity.currentUser.getString("teacher_intro"));
        // The text is set on every call, so a reused row always shows the current introduction.
        return v;
    }
}
