/*
 * Measures the cache directory in the background and shows the formatted size on the settings
 * screen. The clear-cache row only gets the fragment as its click listener once the size is known,
 * and a size of zero leaves that row disabled. On failure the text shows 0 and no listener is
 * attached.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.IoUtils;

class CacheSizeTask extends BackgroundTask {

    final SettingFragment fragment;
    private String[] sizeLabels;

    public CacheSizeTask(SettingFragment fragment, String[] sizeLabels) {
        this.fragment = fragment;
        this.sizeLabels = sizeLabels;
    }

    @Override
    public Object doInBackground() throws StorageException {
        return loadCacheSize();
    }

    public Integer loadCacheSize() throws StorageException {
        return (int) IoUtils.getSize(fragment.getApp().getStorage().getCacheDir());
    }

    @Override
    public void onSuccess(Object o) {
        showCacheSize((Integer) o);
    }

    public void showCacheSize(Integer size){
        // sizeLabels are the unit labels that SettingFragment reads from the size_label_array
        // resource.
        fragment.cacheSizeText.setText(AppUtils.formatFileSize(size, sizeLabels));
        fragment.clearCacheRow.setOnClickListener(fragment);
        if (size  == 0){
            fragment.clearCacheRow.setEnabled(false);
        }
    }

    @Override
    public void onError(Exception ex) {
        fragment.cacheSizeText.setText("0");
    }
}
