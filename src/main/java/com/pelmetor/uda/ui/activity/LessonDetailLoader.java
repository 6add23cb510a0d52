/*
 * Background task that loads the lesson plan for LessonDetailActivity's lessonId through the
 * account API and hands the result to showLesson.
 */
package com.pelmetor.uda.ui.activity;

import android.view.View;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.exception.ApiException;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.lesson.LessonPlan;

class LessonDetailLoader extends BackgroundTask {

	final LessonDetailActivity activity;

	LessonDetailLoader(LessonDetailActivity lessondetailactivity) {
		activity = lessondetailactivity;
	}

	public void showDetail(LessonPlan lesson) {
		activity.showLesson(lesson);
	}

	public LessonPlan fetchDetail() throws ApiException2, NetworkException {
		return activity.getApp().getAccountApi().getLessonPlan(activity.lessonId);
	}

	@Override
	public void onError(Exception e) {
		// A 404 ApiException is shown as a state rather than an error: the empty view is hidden
		// and the subtitle shows a fixed string resource. Every other error goes to handleError,
		// which passes it to the App.
		if(e instanceof ApiException && ((ApiException)e).getCode() == 404) {
			activity.emptyView.setVisibility(View.GONE);
			activity.subtitleView.setText(2131427439);
			activity.subtitleView.setVisibility(View.VISIBLE);
		} else {
			LessonDetailActivity lessondetailactivity = activity;
			lessondetailactivity.handleError(e);
		}
	}

	@Override
	public void onSuccess(Object obj) {
		LessonPlan lesson = (LessonPlan)obj;
		showDetail(lesson);
	}

	@Override
	public Object doInBackground() throws ApiException2, NetworkException {
		return fetchDetail();
	}
}
