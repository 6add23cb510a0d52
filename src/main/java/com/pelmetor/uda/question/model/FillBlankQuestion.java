/*
 * Models a fill-in-the-blank question whose user answer is a single string and whose correctness
 * comes from its mark result, with the viewer chosen by session mode.
 */
package com.pelmetor.uda.question.model;

import android.text.TextUtils;

import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.ReviewQuestionView;
import com.pelmetor.uda.ui.question.SubQuestionGroupView;

import org.json.JSONObject;

public class FillBlankQuestion extends AbstractQuestion implements Answerable, Markable {

	public FillBlankQuestion() {
		super();
	}

	public FillBlankQuestion(JSONObject parent) {
		super(parent);
	}

	@Override
	public void setValue(Object value) {
		// A value that is not a String fails the cast with a ClassCastException.
		super.setUserAnswers((String) value);
	}

	public String getAnswer() {
		// Always null, so getCorrectAnswer reports no correct answer.
		return null;
	}

	@Override
	public Object getCorrectAnswer() {
		return getAnswer();
	}
	
	@Override
	public CharSequence getDisplayText() {
		String markResult = getMarkResult();
		return TextUtils.isEmpty(markResult)? null : getStemText();
	}
	
	@Override
	public boolean isCorrect() {
		// Correct only when the mark result is exactly "2"; a null mark result gives false.
		return "2".equals(getMarkResult());
	}
	
	@Override
	public PagerItemBase createViewer(PracticeSession session) {
		PagerItemBase viewer = null;
		
		// Modes other than the listed ones return a null viewer.
		switch (session.getMode()) {
		case 0:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			// Modes 0 and 5 to 9 use the review view.
			viewer = new ReviewQuestionView();
			break;
		case 100001:
		case 100002:
		case 100003:
			viewer = new SubQuestionGroupView();
			break;
		}

		return viewer;
	}
	
}
