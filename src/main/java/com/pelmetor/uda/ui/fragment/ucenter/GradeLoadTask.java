/*
 * Fetches the grade list in the background and hands it to the owning fragment's adapter.
 * doInBackground calls the account API, onSuccess passes the list to applyGrades, and onError
 * forwards the exception to the fragment's reportError.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;

import java.util.List;

class GradeLoadTask extends BackgroundTask {

    final GradeExamSelectFragment fragment;

    GradeLoadTask(GradeExamSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception result) {
        fragment.reportError(result);
    }

    @Override
    public void onSuccess(Object result) {
        applyGrades((List) result);
    }

    public void applyGrades(List contentList) {
        // The adapter exists only after the fragment's onCreateView, so a result that arrives
        // earlier is dropped.
        if (fragment.adapter != null) {
            fragment.adapter.setItems(contentList);
        }
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return loadGrades();
    }

    public List loadGrades() throws ApiException2, NetworkException {

        return fragment.getApp().getAccountApi().getGrades();
    }
}
