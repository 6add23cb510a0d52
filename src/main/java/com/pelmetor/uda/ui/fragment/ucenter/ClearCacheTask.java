/*
 * Empties the image loader's disk cache and the question cache on the serial executor, with the
 * loading indicator shown around the work. On success the size text is set to 0, the clear-cache
 * row is disabled and a short toast confirms it.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.Toast;

import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.component.task.BackgroundTask;

class ClearCacheTask extends BackgroundTask {

    final SettingFragment fragment;

    ClearCacheTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.showLoading();
    }

    @Override
    public Object doInBackground() throws StorageException {
        return clearCacheData();
    }

    public Void clearCacheData() throws StorageException {
        // The caches are cleared in this order, and an exception from the first skips the second.
        fragment.getApp().getImageLoader().getDiskCache().clear();
        fragment.getApp().getQuestionCache().clear();
        return null;
    }

    @Override
    public void onSuccess(Object o) {
        onCacheCleared((Void) o);
    }

    public void onCacheCleared(Void v){
        fragment.cacheSizeText.setText("0");
        fragment.clearCacheRow.setEnabled(false);
        Toast.makeText(fragment.getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        fragment.hideLoading();
    }
}
