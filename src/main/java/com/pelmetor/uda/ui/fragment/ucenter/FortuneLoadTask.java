/*
 * Fetches the account's CoinRate through the app's account API in doInBackground and hands the
 * outcome to the FortuneFragment that created it. onSuccess passes the result to showFortune,
 * while onError forwards the exception to the fragment's reportError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.profile.CoinRate;

class FortuneLoadTask extends BackgroundTask {
    /**
     * Fragment that started this load; it supplies the API and receives the result or error.
     */
    final FortuneFragment fragment;

    FortuneLoadTask(FortuneFragment fragment) {
        this.fragment = fragment;
    }

    public void onFortuneLoaded(CoinRate fortune) {
        this.fragment.showFortune(fortune);
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.component.task.BackgroundTask#onError(java.lang.Exception)
     */
    @Override
    public void onError(Exception exception) {
        fragment.reportError(exception);
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.component.task.BackgroundTask#onPostExecute(java.lang.Object)
     */
    @Override
    public void onSuccess(Object result) {
        // The cast holds because doInBackground returns only what loadFortune returns, which is a
        // CoinRate.
        onFortuneLoaded((CoinRate) result);
    }

    /*
     * (non-Javadoc)
     * @see com.pelmetor.uda.component.task.BackgroundTask#doInBackground()
     */
    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadFortune();
    }

    public CoinRate loadFortune() throws ApiException2, NetworkException {
        return fragment.getApp().getAccountApi().getFortune();
    }

}
