/*
 * Reacts to a tap in the book list by copying the tapped book's title into the dialog title; the
 * ListView's single-choice mode tracks which row is checked.
 */
package com.pelmetor.uda.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pelmetor.uda.model.Book;

class BookClickListener implements OnItemClickListener {

    public BookClickListener(BookPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Book book = (Book) parent.getAdapter().getItem(position);
        dialog.titleView.setText(book.getTitle());
    }

    final BookPickerDialog dialog;
}
