/*
 * Loads the stored question history off the main thread for AdaptiveResultFragment. On success it
 * binds that history into the fragment's kept root view together with the parsed result.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.component.task.BackgroundTask;

import java.util.List;

class AdaptiveResultTask extends BackgroundTask {

    final AdaptiveResultFragment fragment;

    AdaptiveResultTask(AdaptiveResultFragment fragment) {
        this.fragment = fragment;
    }

    public List loadItems() throws StorageException {
        return fragment.getApp().getQuestionDao().getHistory();
    }

    public void onLoaded(List result) {
        fragment.bindResult(fragment.rootView, result);
    }

    @Override
    public Object doInBackground() throws StorageException {
        return loadItems();
    }

    @Override
    public void onSuccess(Object result) {
        onLoaded((List) result);
    }
}
