/*
 * Supplies the two rows of the type popup. Each row's position is also its item, its id and its
 * type, so the types are 0 and 1. Rows show the popup's label for the type, with a different text
 * colour for the popup's selected type.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;

class TypeSelectAdapter extends BaseAdapter {

    TypeSelectAdapter(TypeSelectPopupWindow popup) {
        this.popup = popup;
    }

    final TypeSelectPopupWindow popup;

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        // Reuses a recycled row when there is one.
        if (convertView == null) {
            rootView = ((LayoutInflater) popup.context.getSystemService
                            (Context.LAYOUT_INFLATER_SERVICE)).inflate(2130903181,
                    parent, false);
        }
        TextView tv = (TextView) rootView.findViewById(R.id.type_name);

        final int type = (Integer) getItem(position);
        tv.setText(TypeSelectPopupWindow.typeName(type));

        // Reads selectedType from the popup on each bind, so a change appears once the grid
        // redraws.
        if (type == popup.selectedType) {
            tv.setTextColor(popup.context.getResources().getColor(2131230731));
        } else {
            tv.setTextColor(popup.context.getResources().getColor(2131230737));
        }

        return rootView;
    }

}
