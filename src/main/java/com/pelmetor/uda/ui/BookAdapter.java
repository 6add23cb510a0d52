/*
 * Supplies the book list of the picker dialog. The dialog or its category click handler sets the
 * current category's books and then calls notifyDataSetChanged. Each row is a CheckableTextView
 * whose height comes from the dialog's itemHeight.
 */
package com.pelmetor.uda.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.model.Book;

import java.util.List;

class BookAdapter extends BaseAdapter {
    /**
     * Null until a category's books are set; getCount treats null as an empty list.
     */
    private List<Book> books;

    public void setBooks(List<Book> books) {
        this.books = books;
    }

    BookAdapter(BookPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int position) {
        return books == null ? 0 : books.size() <= position ? 0 : books
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        Book book = (Book) getItem(position);
        // The book id doubles as the row id, with 0 when there is no book.
        return book == null ? 0L : book.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built in code with id text1, so fresh and recycled views are found the same way
        // below.
        if (convertView == null) {
            CheckableTextView view = new CheckableTextView(dialog, dialog.getContext());
            view.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, dialog.itemHeight));
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setId(android.R.id.text1);
            convertView = view;
        }
        Book book = (Book) getItem(position);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        text.setText(book.getTitle());
        return convertView;
    }

    final BookPickerDialog dialog;
}
