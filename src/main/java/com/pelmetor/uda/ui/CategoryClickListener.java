/*
 * On a category tap, clears the checked book, resets the dialog title to the choose-a-book prompt
 * and swaps the book list to that category's books.
 */
package com.pelmetor.uda.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.BookCategory;

class CategoryClickListener implements OnItemClickListener {

    public CategoryClickListener(BookPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Unchecking first stops Confirm from returning a position that belonged to the previous
        // category's books.
        dialog.bookList.setItemChecked(dialog.bookList
                .getCheckedItemPosition(), false);
        dialog.titleView.setText(dialog.getContext().getResources().getString(R.string.label_choose_book));
        BookCategory category = (BookCategory) parent.getAdapter().getItem(
                position);
        dialog.bookAdapter.setBooks(category.getBooks());
        dialog.bookAdapter.notifyDataSetChanged();
    }

    final BookPickerDialog dialog;
}
