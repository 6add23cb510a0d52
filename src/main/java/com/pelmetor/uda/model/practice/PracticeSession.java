package com.pelmetor.uda.model.practice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.component.practice.AnswerSubmitter;

/** A running practice: the screen's presenter, whose pages answer through its submitter. */
public interface PracticeSession {
    void init();

    View createView(LayoutInflater inflater, ViewGroup parent);

    void pause();

    void resume();

    void destroy();

    boolean onBackPressed();

    Context getContext();

    AnswerSubmitter getAnswerSubmitter();

    int getMode();

    int getPracticeType();

    int getSubject();

    String getTitle();

    /** The page a single-page session shows. */
    int getPageId();

    /** The mode, as the loaders pick their store by it. */
    int getKind();

    int getCourseId();

    int getUnitId();
}
