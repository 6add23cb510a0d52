/*
 * Two-step rendering contract in which getView inflates the view and bindView fills it from a
 * Question; the renderers here need getView to run first, because bindView reads the holder that
 * getView creates.
 */
package com.pelmetor.uda.model.question.render;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.model.question.Question;

public interface QuestionRender {

	public View getView(LayoutInflater inflater, ViewGroup group);

	public void bindView(Question q);
}
