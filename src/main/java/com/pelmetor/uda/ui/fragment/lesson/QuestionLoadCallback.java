/*
 * Connects the answer service's load callback to AbstractQuestionFragment. A loaded question goes
 * to setQuestion, which attaches and binds the content view, an error goes to reportError, and
 * start and finish do nothing.
 */
package com.pelmetor.uda.ui.fragment.lesson;

import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.storage.LoadCallback;

class QuestionLoadCallback implements LoadCallback
{
	QuestionLoadCallback(AbstractQuestionFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onError(Exception error)
	{
		fragment.reportError(error);
	}

	@Override
	public void onFinish()
	{
	}

	@Override
	public void onStart()
	{
	}

	@Override
	public void onSuccess(Question question)
	{
		fragment.setQuestion(question);
	}

	final AbstractQuestionFragment fragment;
}
