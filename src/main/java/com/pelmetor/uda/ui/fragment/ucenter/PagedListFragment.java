/*
 * Gives the ucenter lists one shared screen. onCreateView inflates the paged list layout, wires
 * the back button and item clicks, and installs a RowAdapter. The adapter asks the subclass for
 * each page through loadPage, for each row's layout through getRowLayout, and for its binding
 * through bindRow, and it routes load errors to reportError. Subclasses use the package-visible
 * adapter field to reload, redraw or read the loaded data once onCreateView has set it.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.storage.PaginationAdapter;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * A titled list with a back button, loaded 20 rows a page. Subclasses load a page from a start
 * index, and give each row its layout and binding.
 */
abstract class PagedListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set in onCreateView and destroyed in onDestroy, so it is null before the view is created.
     */
    PaginationAdapter adapter;

    /** A null title hides the header, for a list under its host's own header. */
    protected abstract CharSequence getTitle();

    /**
     * Reached through RowAdapter.loadData with a start index and a size. What it throws is handled
     * by PaginationAdapter, whose onError here calls reportError.
     */
    protected abstract List loadPage(int start, int size) throws Exception;

    protected abstract int getRowLayout(Object item);

    protected abstract void bindRow(View row, Object item);

    protected void onRowClick(Object item) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paged_list, container, false);
        // Only the header is hidden; the title is still set below, and setText with null leaves
        // the view blank.
        if (getTitle() == null) {
            v.findViewById(R.id.header).setVisibility(View.GONE);
        }
        ((TextView) v.findViewById(R.id.title)).setText(getTitle());
        // The back button is the only view given this listener, so onClick finishes the whole host
        // activity, not just this fragment.
        v.findViewById(R.id.back).setOnClickListener(this);
        ListView list = (ListView) v.findViewById(R.id.list_view);
        // The empty view takes the list's place whenever the adapter reports no rows.
        list.setEmptyView(v.findViewById(R.id.empty));
        list.setOnItemClickListener(this);
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        return v;
    }

    @Override
    public void onDestroy() {
        // The check covers a fragment destroyed before onCreateView ever ran.
        if (adapter != null) {
            adapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item is ignored, so onRowClick only ever receives non-null items.
        Object item = adapter.getItem(position);
        if (item != null) {
            onRowClick(item);
        }
    }

    /** Rows of several layouts share one view type, so a recycled row is reused only for its own layout. */
    class RowAdapter extends PaginationAdapter {
        RowAdapter() {
            super(20);
        }

        @Override
        protected View getDataView(int position, View convertView, ViewGroup parent) {
            Object item = getData(position);
            // Boxed so it can be compared by equals with the row's tag. A row inflated for layout
            // A is tagged A, and it is reused only when the next item also asks for A; otherwise a
            // fresh row is inflated.
            Integer layout = getRowLayout(item);
            View row = convertView != null && layout.equals(convertView.getTag()) ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            row.setTag(layout);
            bindRow(row, item);
            return row;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        protected List loadData(int start, int size) throws Exception {
            return loadPage(start, size);
        }

        @Override
        protected void onError(Exception e) {
            reportError(e);
        }

        @Override
        protected View getLoadingView(int position, View convertView, ViewGroup parent) {
            return convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
        }

        @Override
        protected Executor getLoadTaskExecutorService() {
            // Page loads run on the app's shared task executor, the same one the ucenter screens
            // use for their background tasks.
            return getApp().getTaskExecutor();
        }
    }
}
