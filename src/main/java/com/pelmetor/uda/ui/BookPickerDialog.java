/*
 * Lets the user choose a textbook from categories for the account's current subject. Showing the
 * dialog cancels any earlier load, hides the content behind a loading view and starts a
 * LoadBooksTask. When that task delivers, showCategories fills the category list, checks the
 * category and book matching the profile's current book, and fills the book list. Category taps
 * (CategoryClickListener) swap the book list, book taps (BookClickListener) update the title, and
 * Confirm hands the checked book to the registered listener before dismissing. Cancelling or
 * dismissing stops the pending load.
 */
package com.pelmetor.uda.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.Book;
import com.pelmetor.uda.model.BookCategory;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class BookPickerDialog extends Dialog implements
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener {

    private OnBookSelectedListener listener;
    /**
     * The package-visible fields below are read and changed by the adapters, click listeners and
     * load task in this package.
     */
    TextView titleView;
    private ListView categoryList;
    CategoryAdapter categoryAdapter;
    ListView bookList;
    BookAdapter bookAdapter;
    /**
     * Handle to the running book load, kept so that show, cancel and dismiss can stop it; set to
     * null after cancel or dismiss.
     */
    private Future loadTask;
    /**
     * Row height in pixels for both lists, converted from 48dp at the display density; for
     * example, 96 px at density 2.0.
     */
    int itemHeight;

    public BookPickerDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private int[] findSelectedPosition(List<BookCategory> list) {
        // The default is the first category with no book (-1), which is returned when the current
        // book id is in no category.
        int[] pos = new int[]{0, -1};
        // 查找当前科目对应的教材ID
        int bookId = App.getInstance().getUserProfile()
                .getBookIdBySubject(
                        App.getInstance().getAccountInfo().getSubjectId());
        int i, j, catCount = list.size(), bookCount;
        for (i = 0; i < catCount; i++) {
            List<Book> books = list.get(i).getBooks();
            if (books != null) {
                bookCount = books.size();
                for (j = 0; j < bookCount; j++) {
                    // The first match wins and is returned as {category index, book index}.
                    if (books.get(j).getId() == bookId) {
                        pos[0] = i;
                        pos[1] = j;
                        return pos;
                    }
                }
            }
        }
        return pos;
    }

    protected void initViews() {
        setContentView(R.layout.dialog_book_picker);
        titleView = (TextView) findViewById(R.id.labelTitle);
        categoryList = (ListView) findViewById(R.id.list_catalogs);
        categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        categoryList.setOnItemClickListener(new CategoryClickListener(this));
        categoryAdapter = new CategoryAdapter(this);
        categoryList.setAdapter(categoryAdapter);
        bookList = (ListView) findViewById(R.id.list_books);
        bookList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        bookList.setOnItemClickListener(new BookClickListener(this));
        bookAdapter = new BookAdapter(this);
        bookList.setAdapter(bookAdapter);
        itemHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 48,
                getContext().getResources().getDisplayMetrics());

        findViewById(R.id.labelConfirm).setOnClickListener(this);
        findViewById(R.id.labelCancel).setOnClickListener(this);

        setOnCancelListener(this);
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    public void setResultListener(OnBookSelectedListener listener) {
        this.listener = listener;
    }

    protected void showCategories(List<BookCategory> list) {
        findViewById(R.id.view_loading).setVisibility(View.GONE);

        // The load can finish after the dialog has closed; then only the loading view is hidden
        // and the lists stay untouched.
        if (!isShowing() || categoryAdapter == null) {
            return;
        }
        categoryAdapter.setCategories(list);
        categoryAdapter.notifyDataSetChanged();

        findViewById(R.id.view_content).setVisibility(View.VISIBLE);
        categoryList.setVisibility(View.VISIBLE);
        bookList.setVisibility(View.VISIBLE);

        if (list != null && list.size() > 0) {
            int[] pos = findSelectedPosition(list);
            // Checks the matched category and loads its books, so the lists open on the user's
            // current book.
            categoryList.setItemChecked(pos[0], true);
            bookAdapter.setBooks(list.get(pos[0]).getBooks());
            bookList.setItemChecked(pos[1], true);
            bookAdapter.notifyDataSetChanged();
        } else {
            bookAdapter.setBooks(null);
            bookAdapter.notifyDataSetChanged();
        }
    }

    protected void confirmSelection() {
        // The position comes from the book list's single-choice mode, which CategoryClickListener
        // clears whenever the category changes.
        int pos = bookList.getCheckedItemPosition();
        if (pos == ListView.INVALID_POSITION) {
            Toast.makeText(getContext(), "请选择一本教材", Toast.LENGTH_SHORT).show();
        } else {
            if (listener != null) {
                listener.onBookSelected((Book) bookAdapter.getItem(pos));
            }
            dismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Stops the pending load so it cannot deliver into a closed dialog.
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.labelCancel:
                dismiss();
                break;
            case R.id.labelConfirm:
                confirmSelection();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Cancels a load left from an earlier showing before a new one starts for the current
        // subject.
        AppUtils.cancelFuture(loadTask, true);
        int subjectId = App.getInstance().getAccountInfo().getSubjectId();

        // show loading view
        findViewById(R.id.view_loading).setVisibility(View.VISIBLE);
        findViewById(R.id.view_content).setVisibility(View.GONE);
        bookList.setVisibility(View.GONE);
        categoryList.setVisibility(View.GONE);

        // The handle returned by execute is kept in loadTask so the load can be cancelled later.
        loadTask = new LoadBooksTask(this, subjectId).execute(App.getInstance().getTaskExecutor());
    }
}
