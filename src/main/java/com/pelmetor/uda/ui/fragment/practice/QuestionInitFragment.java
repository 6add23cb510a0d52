/*
 * Loading screen that fetches a fresh question set for a practice. onCreate reads the subject,
 * type, mode and title from arguments or saved state and logs the load start. onCreateView shows
 * the loading text and keeps the spinner animation, which runs between onResume and onPause.
 * onActivityCreated starts QuestionInitTask, which calls loadQuestions on a worker thread, stores
 * the list and moves on to the practice screen. Subclasses can swap the layout and the loading
 * text through createView and getLoadingText.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.storage.QuestionDao;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.util.AppUtils;

import java.util.List;
import java.util.concurrent.Future;

public class QuestionInitFragment extends BaseFragment {

    /**
     * Package-visible so that QuestionInitTask can read these values when it builds the next
     * intent.
     */
    int practiceType;
    int practiceMode;
    int subjectId;
    String title;

    private Future loadFuture;
    /**
     * Set in onCreateView; package-visible so that QuestionInitTask can stop it when the task is
     * cancelled.
     */
    AnimationDrawable loadingAnimation;

    public static Fragment newInstance(int subjectId, int practiceType, int practiceMode, String title) {
        QuestionInitFragment fragment = new QuestionInitFragment();
        Bundle args = new Bundle();
        args.putInt("_subject", subjectId);
        args.putInt("_practice_type", practiceType);
        args.putInt("_practice_mode", practiceMode);
        args.putString("_practice_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The layout must contain the loading text view and a view whose background is an
     * AnimationDrawable, because onCreateView casts and uses both.
     */
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_init, container, false);
    }

    @Override
    public String getName() {
        return "QuestionInitFragment";
    }

    public QuestionDao getRepository() {
        return App.getInstance().getQuestionDao();
    }

    protected String getLoadingText() {
        return getString(R.string.fragment_practice_loading);
    }

    /**
     * Picks the API call by mode: 0 is practice, 5 is special topic by type alone, 6 is try-it,
     * and 7 and 9 are mock exam. Any other mode returns null, which QuestionInitTask treats as a
     * failed load. Runs on the task's worker thread.
     */
    protected List loadQuestions() throws ApiException2, NetworkException {
        List questions = null;
        switch (practiceMode) {
            case 0:
                questions = getApp().getExamApi().fetchPracticeQuestions
                        (subjectId, practiceType);
                break;
            case 5:
                questions = getApp().getExamApi().fetchSpecialTopicQuestions(practiceType);
                break;
            case 6:
                questions = getApp().getExamApi().fetchTryItQuestions(subjectId, practiceType);
                break;
            case 7:
            case 9:
                questions = getApp().getExamApi().fetchMockExamQuestions(subjectId, practiceType);
                break;
        }
        return questions;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started once the activity exists, because the task's success path uses getActivity to
        // launch the next screen and finish this one.
        loadFuture = new QuestionInitTask(this).execute(getApp().getTaskExecutor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the launch arguments are read; after recreation the values written by
        // onSaveInstanceState are used instead.
        if (savedInstanceState == null) {
            practiceType = getArguments().getInt("_practice_type");
            practiceMode = getArguments().getInt("_practice_mode");
            subjectId = getArguments().getInt("_subject");
            title = getArguments().getString("_practice_title");
        } else {
            practiceType = savedInstanceState.getInt("_practice_type");
            practiceMode = savedInstanceState.getInt("_practice_mode");
            subjectId = savedInstanceState.getInt("_subject");
            title = savedInstanceState.getString("_practice_title");
        }
        getApp().getStatistics().trackLoadStart(getActivity(), subjectId, practiceType, practiceMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.prax_init_loading_view)).setText(getLoadingText());
        loadingAnimation = (AnimationDrawable) view.findViewById(R.id.init_loading_wheel).getBackground();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any load that is still running when the fragment goes away.
        AppUtils.cancelFuture(loadFuture, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner while the fragment is not in the foreground; onResume starts it again.
        loadingAnimation.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadingAnimation.start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("_practice_type", practiceType);
        outState.putInt("_practice_mode", practiceMode);
        outState.putInt("_subject", subjectId);
        outState.putString("_practice_title", title);
    }
}
