/*
 * Supplies the category list of the picker dialog. showCategories sets the list and LoadBooksTask
 * clears it. Each row is a CheckableTextView with the dialog's row height, and
 * CategoryClickListener reads getItem to choose which books to show.
 */
package com.pelmetor.uda.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.BookCategory;

import java.util.List;

class CategoryAdapter extends BaseAdapter {
    private List<BookCategory> categories;

    public BookCategory getCategory(int position) {
        return (BookCategory) getItem(position);
    }

    public void setCategories(List<BookCategory> categories) {
        this.categories = categories;
    }

    CategoryAdapter(BookPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list or the index is at or past its end, so getCategory
        // can return null.
        return categories == null ? null : categories.size() <= position ? null
                : categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        BookCategory category = getCategory(position);
        // The row id is the hash of the category name, so two categories with the same name get
        // the same id.
        return category == null ? 0L : category.getName().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            CheckableTextView tv = new CheckableTextView(dialog, dialog.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dialog.itemHeight));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setId(android.R.id.text1);
            view = tv;
        } else {
            view = convertView;
        }
        BookCategory category = getCategory(position);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // Each bind resets size and color to the unchecked style. The checked style comes from
        // CheckableTextView.setChecked, which the ListView calls when it marks the row.
        text.setTextSize(18f);
        text.setTextColor(dialog.getContext().getResources().getColor(R.color.global_link));
        text.setText(category.getName());
        return view;
    }

    final BookPickerDialog dialog;
}
