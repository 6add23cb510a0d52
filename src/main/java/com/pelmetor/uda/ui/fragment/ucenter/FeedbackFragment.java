/*
 * Collects free-text feedback and submits it off the UI thread. A click on the submit view trims
 * the entered text and rejects empty input with a toast. Otherwise it starts an inner
 * AsyncController on the app's serial executor and keeps its Future in a field. That controller
 * packs the text with the current time, app version name, device model and OS release into a
 * FeedbackInfo and passes it to the user API. Its hooks show and hide a progress dialog, send
 * errors to dealWithException, and on success clear the field and finish the host activity.
 */
package com.pelmetor.uda.ui.fragment.ucenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.model.ucenter.FeedbackInfo;
import com.pelmetor.uda.ui.fragment.BaseFragment;

import java.util.Date;
import java.util.concurrent.Future;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "FeedbackFragment";
    private EditText mFeedbackEt;
    /**
     * Holds the latest submission only; each submit overwrites it, so onDestroy can cancel just
     * the newest task.
     */
    private Future<?> mFeedbackSubmitTask;

    public static Fragment newInstance() {
        Fragment f = new FeedbackFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ucenter_feedback, container, false);
        v.findViewById(R.id.backup).setOnClickListener(this);

        mFeedbackEt = (EditText) v.findViewById(R.id.feedback_content);
        v.findViewById(R.id.submit).setOnClickListener(this);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task that has already finished is left alone; cancel(true) allows a running background
        // thread to be interrupted.
        if (mFeedbackSubmitTask != null && !mFeedbackSubmitTask.isDone()) {
            mFeedbackSubmitTask.cancel(true);
            mFeedbackSubmitTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backup:
                // The back view finishes the whole host activity.
                getActivity().finish();
                break;
            case R.id.submit:
                submitFeedback();
                break;
        }
    }

    protected void submitFeedback() {
        String content = mFeedbackEt.getText().toString();
        // Trimming makes whitespace-only input, such as "   ", count as empty so it is rejected
        // below.
        content = content == null ? null : content.trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "Please Input Content", Toast.LENGTH_SHORT).show();
        } else {
            mFeedbackSubmitTask = new FeedbackSubmitController(content).execute(getApp()
                    .getSerialExecutor());
        }
    }

    private class FeedbackSubmitController extends AsyncController<Void> {

        private String mContent;

        public FeedbackSubmitController(String content) {
            mContent = content;
        }

        @Override
        public void onStart() {
            showProgressDialog();
        }

        @Override
        public Void doInBackground() throws Exception {
            FeedbackInfo info = new FeedbackInfo();
            info.setContent(mContent);
            info.setCreateTime(new Date());
            try {
                // If the package lookup fails, the version stays unset and the feedback is still
                // submitted.
                PackageInfo pi = getApp().getPackageManager().getPackageInfo(
                        getApp().getPackageName(), 0);
                info.setAppVersion(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
            }
            info.setDeviceName(Build.MODEL);
            info.setOsVersion(Build.VERSION.RELEASE);
            // An exception from the API call leaves doInBackground, which declares throws
            // Exception.
            getApp().getUserApi().submitFeedback(info);
            return null;
        }

        @Override
        public void onSuccess(Void result) {
            Toast.makeText(getActivity(), "感谢您提出的宝贵建议", Toast.LENGTH_SHORT).show();
            mFeedbackEt.setText("");
            getActivity().finish();
        }

        @Override
        public void onError(Exception e) {
            dealWithException(e);
        }

        @Override
        public void onFinished() {
            hideProgressDialog();
        }

    }

}
