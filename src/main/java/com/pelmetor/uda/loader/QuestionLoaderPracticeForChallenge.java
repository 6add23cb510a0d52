/*
 * Serves challenge questions from local storage and fetches the next batch from the question API
 * on the serial executor when the requested index has no stored question. mTimes counts batches
 * and is incremented before each fetch, so the first remote call asks for batch 2. mLoadTaskKey
 * marks a fetch in progress and is cleared in onFinished. The fetched batch is appended to the
 * stored index list, and the question at the requested index goes to the original callback.
 */
package com.pelmetor.uda.loader;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.dao.QuestionDao;
import com.pelmetor.uda.exception.BusinessException;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.question.Question;

import java.util.List;

public class QuestionLoaderPracticeForChallenge extends
		QuestionLoaderPracticeForFlush {

	private static final String TAG = "QuestionLoaderPracticeForChallenge";

	private int mTimes = 1;

	private String mLoadTaskKey = null;

	private int mPracticeType;

	public QuestionLoaderPracticeForChallenge(int practiceType) {
		this.mPracticeType = practiceType;
	}

	@Override
	public void getPracticeQuestion(int index,
			QuestionLoadCallback questionLoadCallback) {
		QuestionDao questionDao;
		try {
			questionDao = App.Instance().getQuestionDao();
			Question question = questionDao.getPracticeFlushQuestion(index);
			// A stored question is delivered at once. A missing one starts a fetch only if none is
			// pending; otherwise the request ends without a callback.
			if (question != null) {
				questionLoadCallback.onSuccess(question);
			}
			if (question == null && mLoadTaskKey == null) {
				mLoadTaskKey = String.format("idx:%d-times:%d", index, mTimes);
				QuestionLoadController loadController = new QuestionLoadController(
						index, questionLoadCallback);
				loadController.execute(App.Instance().getSerialExecutor());
			}
		} catch (StorageException e) {
			App.getInstance().handleError(App.getInstance(), e);
		}
	}

	protected class QuestionLoadController extends
			AsyncController<List<Question>> {

		private QuestionLoadCallback mCallback;

		private int mIndex;

		public QuestionLoadController(int index,
				QuestionLoadCallback questionLoadCallback) {
			this.mCallback = questionLoadCallback;
			this.mIndex = index;
		}

		@Override
		public List<Question> doInBackground() throws Exception {
			// mTimes is advanced on the background thread, before the API call, so a failed fetch
			// still moves on to the next batch number.
			mTimes++;
			List<Question> questionList = App
					.Instance()
					.getQuestionApi()
					.fetchChllengeQuestion(mPracticeType, mTimes);

			// An empty or null batch becomes a BusinessException with code 0, which has no
			// resource entry, so its localized message is the no-more-question text.
			if (questionList == null || questionList.isEmpty()) {
				throw new BusinessException(0, App.Instance().getResources()
						.getString(R.string.no_more_question));
			}

			return questionList;
		}

		@Override
		public void onSuccess(List<Question> result) {
			QuestionDao questionDao;
			try {
				questionDao = App.Instance().getQuestionDao();

				List<Question> questionList = questionDao
						.getPracticeFlushQuestionIndexList();
				questionList.addAll(result);
				// The index counts across stored plus fetched questions: with 30 stored and 10
				// fetched, index 30 yields the first fetched one, and an index past 39 throws
				// IndexOutOfBoundsException.
				mCallback.onSuccess(questionList.get(mIndex));
			} catch (StorageException e) {
				onError(e);
			}
		}

		@Override
		public void onError(Exception e) {
			App.getInstance().handleError(App.getInstance(), e);
		}

		@Override
		public void onFinished() {
			mLoadTaskKey = null;
		}
	}
}
