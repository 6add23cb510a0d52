/*
 * Reads the practice index list and single questions from the QuestionDao held by App and hands
 * each result to the caller's callback. Subclasses override getPracticeQuestion to add remote
 * loading. The index list is reported with isEnd false, since this class does no paging.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.dao.QuestionDao;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.question.Question;

import java.util.List;

/**
 * Serves every practice question from local storage. Storage failures are reported, leaving the
 * callback uncalled.
 */
public class QuestionLoaderPracticeForFlush implements QuestionLoaderPractice {

	private static final String TAG = "QuestionLoaderPracticeForFlush";

	private int mTotalCount;

	public QuestionLoaderPracticeForFlush() {
		mTotalCount = 0;
	}

	@Override
	public void getPracticeQuestionIndexList(
			QuestionIndexLoadCallback questionIndexLoadCallback) {
		QuestionDao questionDao;
		try {
			questionDao = App.Instance().getQuestionDao();
			List<Question> questionList = questionDao
					.getPracticeFlushQuestionIndexList();
			questionIndexLoadCallback.onSuccess(questionList, false);
		} catch (StorageException e) {
			App.getInstance().handleError(App.getInstance(), e);
		}
	}

	@Override
	public void getPracticeQuestion(int index,
			QuestionLoadCallback questionLoadCallback) {
		QuestionDao questionDao;
		try {
			questionDao = App.Instance().getQuestionDao();
			Question question = questionDao.getPracticeFlushQuestion(index);
			// The callback is used without a null check, and a null question from storage is
			// passed on unchanged.
			questionLoadCallback.onSuccess(question);
		} catch (StorageException e) {
			App.getInstance().handleError(App.getInstance(), e);
		}
	}

}
