package com.pelmetor.uda.ui.fragment.ucenter;

import android.widget.Toast;

import com.pelmetor.uda.exception.ApiException3;
import com.pelmetor.uda.component.task.BackgroundTask;

/**
 * Empties the image disk cache and the data cache on the disk executor, with loading shown from
 * pre-execute to finish.
 */
class ClearCacheTask extends BackgroundTask {

    final SettingFragment fragment;

    ClearCacheTask(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.showLoading();
    }

    @Override
    public Object doInBackground() throws ApiException3 {
        return clearCacheData();
    }

    public Void clearCacheData() throws ApiException3 {
        fragment.getApp().getImageLoader().getDiskCache().clear();
        fragment.getApp().getDataCache().clear();
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        onCacheCleared((Void) o);
    }

    public void onCacheCleared(Void v){
        // A literal "0" is shown, not formatted with the size labels. The row stays disabled until
        // the screen is created again and the size is counted afresh.
        fragment.cacheSizeText.setText("0");
        fragment.clearCacheRow.setEnabled(false);
        Toast.makeText(fragment.getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        fragment.hideLoading();
    }
}
