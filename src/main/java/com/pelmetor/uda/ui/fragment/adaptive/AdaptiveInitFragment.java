/*
 * Loading screen that prepares an adaptive-learning session for one subject. The subject travels
 * in the arguments and is carried across recreation through onSaveInstanceState, and onCreate
 * restores it. onActivityCreated then starts an AdaptiveInitTask on the app's task executor and
 * keeps its future so onDestroy can cancel it. The checking animation comes from the background of
 * the inflated image and is started by the task. The task either moves the host activity to its
 * first stage or finishes it.
 */
package com.pelmetor.uda.ui.fragment.adaptive;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.concurrent.Future;

public class AdaptiveInitFragment extends BaseFragment {

    private int subject;
    private Future initTask;
    /**
     * Package-visible so AdaptiveInitTask can start it; it is set in onCreateView, which runs
     * before onActivityCreated launches the task.
     */
    AnimationDrawable animation;

    public static Fragment newInstance(int subject) {
        Fragment fragment = new AdaptiveInitFragment();

        Bundle args = new Bundle();
        args.putInt("_subject", subject);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getName() {
        return "ALInitFragment";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AdaptiveInitTask task = new AdaptiveInitTask(this, subject);
        initTask = task.execute(getApp().getTaskExecutor());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableEvents();

        getApp().getStatistics().onAdaptiveInitOpened(getActivity());

        // After recreation the saved state takes precedence over the arguments; both use the
        // "_subject" key.
        if (savedInstanceState == null) {
            subject = getArguments().getInt("_subject");
        } else {
            subject = savedInstanceState.getInt("_subject");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_al_init, container, false);
        animation = (AnimationDrawable) view.findViewById(R.id.iv_checking).getBackground();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Interrupts the load if it is still running, and clearing the field drops the reference
        // to the future.
        AppUtils.cancelFuture(initTask, true);
        initTask = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_subject", subject);
    }
}
