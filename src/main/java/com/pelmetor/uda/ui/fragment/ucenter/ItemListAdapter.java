/*
 * Backs the area list in AreaSelectFragment. ListLoadTask hands each loaded page to setItems, and
 * each row shows a Location's name in an area_select_item layout inflated through the fragment's
 * activity.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.profile.Location;

import java.util.List;

class ItemListAdapter extends BaseAdapter {

    private List items;

    final AreaSelectFragment fragment;

    ItemListAdapter(AreaSelectFragment fragment) {
        this.fragment = fragment;
    }

    public Location getItemAt(int position) {
        return (Location) getItem(position);
    }

    public void setItems(List items) {
        // The list is replaced, not appended, so each page shown discards the previous one; null
        // gives a count of 0.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // A position at or past the end yields null instead of throwing.
        return getCount() > i ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        Location c = getItemAt(i);
        // Ids come from Location.getId(), which hasStableIds relies on; a missing item maps to 0.
        return c == null ? 0 : c.getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null){
            view = fragment.getActivity().getLayoutInflater()
                    .inflate(R.layout.area_select_item, viewGroup, false);
        }

        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(getItemAt(i).getName());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
