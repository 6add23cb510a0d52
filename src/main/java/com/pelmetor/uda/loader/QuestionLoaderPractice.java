/*
 * Contract for practice question loaders: an index list delivered with an end flag, and single
 * questions fetched by position. Both arrive through callbacks rather than return values; the
 * FILTER_ constants pick the subset a filtering loader fetches.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.model.question.Question;

import java.util.List;

public interface QuestionLoaderPractice {

	public final static int FILTER_ALL = 0;

	public final static int FILTER_CORRECT = 2;

	public final static int FILTER_WRONG = 1;

	void getPracticeQuestionIndexList(
			QuestionIndexLoadCallback questionIndexLoadCallback);

	void getPracticeQuestion(int index, QuestionLoadCallback questionLoadCallback);

	public interface QuestionIndexLoadCallback {
		void onSuccess(List<Question> questionIndexList, boolean isEnd);
	}

	public interface QuestionLoadCallback {
		void onSuccess(Question question);
	}
}
