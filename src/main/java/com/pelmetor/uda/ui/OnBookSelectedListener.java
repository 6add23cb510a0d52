/*
 * Callback that receives the book confirmed in the picker dialog.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.model.Book;

public interface OnBookSelectedListener {
    public void onBookSelected(Book book);
}
