/*
 * Pages correct-answer or wrong-answer question lists from the exam API on the app's serial
 * executor, while single questions are read straight from local storage. loadQuestionIndices
 * starts a QuestionListLoadController unless one is pending; mIndexLoadTaskKey marks that load,
 * and onFinished clears it. Each fetched page is appended to the locally stored index list before
 * the caller's callback sees it. Registered DataSetObservers are notified after the callback
 * whenever the API returned a list.
 */
package com.pelmetor.uda.loader;

import android.database.DataSetObserver;
import android.widget.Toast;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.dao.QuestionDao;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.model.question.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionLoaderForFilter extends QuestionLoaderPracticeForFlush {

	private static final String TAG = "QuestionLoaderForFilter";

	private String mIndexLoadTaskKey;

	private int mFilterMode;

	private int mPracticeType;

	private int mPageSize;

	/**
	 * Notified in registration order; adding the same observer twice makes it receive onChanged
	 * twice.
	 */
	private List<DataSetObserver> mDataSetObservers;

	public QuestionLoaderForFilter(int filterMode, int practiceType,
			int pageSize) {
		this.mFilterMode = filterMode;
		this.mPracticeType = practiceType;
		this.mPageSize = pageSize;
		this.mDataSetObservers = new ArrayList<DataSetObserver>();
	}

	@Override
	public void getPracticeQuestion(int index,
			QuestionLoadCallback questionLoadCallback) {
		// Reads local storage only; a StorageException is reported, and the callback is then never
		// called.
		try {
			QuestionDao questionDao = App.Instance().getQuestionDao();
			Question question = questionDao.getPracticeFlushQuestion(index);
			// Unlike the parent loader, this path tolerates a null callback and simply skips
			// delivery.
			if (questionLoadCallback != null) {
				questionLoadCallback.onSuccess(question);
			}
		} catch (StorageException e) {
			App.getInstance().handleError(App.getInstance(), e);
		}
	}

	public void addDataSetObserver(DataSetObserver dataSetObserver) {
		mDataSetObservers.add(dataSetObserver);
	}

	public void loadQuestionIndices(int start,
			QuestionIndexLoadCallback questionIndexLoadCallback) {
		// The page size comes from the constructor, so every page requested through this loader
		// has the same size.
		executeIndexLoadTask(start, this.mPageSize, questionIndexLoadCallback);
	}

	private void notifyDataSetChanged() {
		for (DataSetObserver observer : mDataSetObservers) {
			observer.onChanged();
		}
	}

	// only one index load task runs at a time
	private void executeIndexLoadTask(int start, int pageSize,
			QuestionIndexLoadCallback questionIndexLoadCallback) {
		// A request made while a load is pending is dropped and its callback never runs; the
		// formatted key acts only as a busy marker and is never compared.
		if (mIndexLoadTaskKey == null) {
			mIndexLoadTaskKey = String.format("%d-%d", start, pageSize);
			QuestionListLoadController loadController = new QuestionListLoadController(
					start, pageSize, questionIndexLoadCallback);
			loadController.execute(App.Instance().getSerialExecutor());
		}
	}

	protected class QuestionListLoadController extends
			AsyncController<List<Question>> {

		private QuestionIndexLoadCallback mCallback;

		private int mStart;

		private int mPageSize;

		public QuestionListLoadController(int start, int pageSize,
				QuestionIndexLoadCallback questionIndexLoadCallback) {
			mCallback = questionIndexLoadCallback;
			this.mStart = start;
			this.mPageSize = pageSize;
		}

		private List<Question> load() throws Exception {
			List<Question> questions = null;

			// FILTER_ALL (0) and any value other than 1 or 2 throw from the background load
			// instead of returning a list.
			if (mFilterMode == FILTER_CORRECT) {
				questions = App.Instance().getExamApi()
						.getCorrectList(mPracticeType, mStart, mPageSize);
			} else if (mFilterMode == FILTER_WRONG) {
				questions = App.Instance().getExamApi()
						.getWrongList(mPracticeType, mStart, mPageSize);
			} else {
				throw new RuntimeException("filter mode " + mFilterMode
						+ " not supported");
			}

			return questions;
		}

		@Override
		public List<Question> doInBackground() throws Exception {
			return load();
		}

		@Override
		public void onSuccess(List<Question> result) {
			try {
				QuestionDao questionDao = App.Instance().getQuestionDao();
				List<Question> questionList = questionDao
						.getPracticeFlushQuestionIndexList();
				// A page shorter than mPageSize marks the end: with mPageSize 20, a page of 20
				// gives isEnd false and a page of 7 gives true. A null result passes only the
				// stored list, with isEnd true.
				if (result == null) {
					mCallback.onSuccess(questionList, true);
				} else if (result.size() < mPageSize) {
					questionList.addAll(result);
					mCallback.onSuccess(questionList, true);
				} else {
					questionList.addAll(result);
					mCallback.onSuccess(questionList, false);
				}
				// Observers fire whenever the API returned a list, even an empty one, but not when
				// it returned null.
				if (result != null) {
					notifyDataSetChanged();
				}
			} catch (StorageException e) {
				// A storage failure while building the combined list is reported like a network
				// failure, as a long toast.
				onError(e);
			}
		}

		@Override
		public void onError(Exception e) {
			Toast.makeText(App.Instance(),
					String.format("fetch question failed: %s", e.getMessage()),
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onFinished() {
			// Clearing the busy marker lets the next loadQuestionIndices call start a new load.
			mIndexLoadTaskKey = null;
		}
	}
}
