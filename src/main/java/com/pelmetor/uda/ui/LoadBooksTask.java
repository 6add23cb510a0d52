/*
 * Loads book categories for one subject in the background. onStart clears both dialog lists,
 * doInBackground fetches the categories from the settings API, and onSuccess passes them to the
 * dialog's showCategories. The dialog keeps the handle from execute so it can cancel the load.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.model.BookCategory;

import java.util.List;

class LoadBooksTask extends BackgroundTask {
    public LoadBooksTask(BookPickerDialog dialog, int subjectId) {
        this.dialog = dialog;
        this.subjectId = subjectId;
    }

    @Override
    public void onStart() {
        dialog.categoryAdapter.setCategories(null);
        dialog.categoryAdapter.notifyDataSetChanged();
        dialog.bookAdapter.setBooks(null);
        dialog.bookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object result) {
        // The result is the list returned by loadBooks through doInBackground, which is why this
        // cast holds.
        deliver((List<BookCategory>) result);
    }

    public void deliver(List<BookCategory> list) {
        dialog.showCategories(list);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadBooks();
    }

    public List<BookCategory> loadBooks() throws ApiException2,
            NetworkException {
        return App.getInstance().getSettingsApi().getBookCategories(subjectId);
    }

    private int subjectId;
    final BookPickerDialog dialog;
}
