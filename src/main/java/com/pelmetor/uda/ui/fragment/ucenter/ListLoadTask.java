/*
 * Fetches one page of the area list through the account API in the background and passes it to the
 * fragment's adapter, or reports the error to the fragment.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;

import java.util.List;

class ListLoadTask extends BackgroundTask {

    final AreaSelectFragment fragment;
    private int page;

    public ListLoadTask(AreaSelectFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadPage();
    }

    public List loadPage() throws ApiException2, NetworkException {
        return fragment.getApp().getAccountApi().getAreaList(page);
    }

    @Override
    public void onSuccess(Object o) {
        onListLoaded((List) o);
    }

    public void onListLoaded(List list){
        // If the fragment has no adapter when the page arrives, the page is discarded.
        if (fragment.adapter != null) {
            fragment.adapter.setItems(list);
        }

    }

    @Override
    public void onError(Exception ex) {
        fragment.reportError(ex);
    }
}
