/*
 * Feeds a grid of Grade objects for the fragment that owns it and highlights the one matching that
 * fragment's current selection. The fragment hands it a list through setItems. Each getView then
 * compares the row's grade id and exam with the fragment's selectedItem field to choose between
 * two background and text colour pairs. A null list counts as empty.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.profile.Grade;
import com.pelmetor.uda.util.IntentUtils;

import java.util.List;

public class GradeAdapter extends BaseAdapter {

    public GradeAdapter(GradeExamSelectFragment fragment) {
        this.fragment = fragment;
    }

    final GradeExamSelectFragment fragment;
    /**
     * Raw list of Grade objects, null until setItems runs and read as zero rows until then.
     */
    private List items;

    public void setItems(List l) {
        items = l;
        // Redraws the grid so the new rows appear and the highlight is worked out again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return (getCount() <= position) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Object obj = getItem(position);
        // The grade id serves as the row id, with 0 when no item exists.
        return obj == null ? 0 : ((Grade) obj).getGradeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        // Reuses a recycled row when the grid offers one and inflates a new one only otherwise.
        if (convertView == null) {
            rootView = LayoutInflater.from(fragment.getActivity()).inflate(2130903201,
                    parent, false);
        } else {
            rootView = convertView;
        }

        Grade item = (Grade) getItem(position);
        final TextView textView = (TextView) rootView.findViewById(android.R.id.text1);
        textView.setText(item.getName());

        // A row is highlighted only when both grade id and exam match, so two rows that share a
        // grade id but differ in exam are told apart.
        if ((fragment.selectedItem != null)
                && (item.getGradeId() == fragment.selectedItem.getGradeId())
                && item.getExam() == fragment.selectedItem.getExam()) {
            IntentUtils.setBackground(rootView, fragment.getResources().getDrawable(
                    2130837603));
            ((TextView) rootView).setTextColor(fragment.getResources().getColor(2131230751));
        } else {
            IntentUtils.setBackground(rootView, fragment.getResources().getDrawable(
                    2130837604));
            ((TextView) rootView).setTextColor(fragment.getResources().getColor(2131230737));
        }

        return rootView;
    }

}
