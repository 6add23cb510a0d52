/*
 * Background task that fetches the cached practice questions from the question DAO and, on
 * success, passes the list to its QuestionPickerDialog's adapter. onStart does nothing.
 */
package com.pelmetor.uda.ui;

import com.pelmetor.uda.App;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.component.task.BackgroundTask;

import java.util.List;

class LoadQuestionsTask extends BackgroundTask{
	final QuestionPickerDialog dialog;
	public LoadQuestionsTask(QuestionPickerDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onStart() {

	}
	@Override
	public void onSuccess(Object result) {
		applyItems((List) result);
	}

	public void applyItems(final List items) {
		// The adapter stays null until the dialog's onCreate has run. If it is still null, the
		// loaded list is dropped.
		if(dialog.adapter != null)
			dialog.adapter.setItems(items);
	}
	@Override
	public Object doInBackground() throws StorageException {
		return fetchItems();
	}

	public List fetchItems() throws StorageException {
		return App.getInstance().getQuestionDao().getCachedQuestions();
	}
}
