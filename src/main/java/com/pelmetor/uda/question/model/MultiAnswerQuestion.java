/*
 * Models a question with several string answers: the user's picks are written as a JSON array
 * under "user_answers", correctness comes from the mark result, and the viewer depends on the
 * session mode.
 */
package com.pelmetor.uda.question.model;

import android.text.TextUtils;

import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerChoiceReviewItem;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.AnalysisQuestionView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiAnswerQuestion extends AbstractQuestion implements Answerable, Markable {

	public MultiAnswerQuestion() {
		super();
	}

	public MultiAnswerQuestion(JSONObject parent) {
		super(parent);
	}

	@Override
	public void setValue(Object value) {
		// Only a String array is accepted; other types fail the cast.
		setAnswers((String[]) value);
	}

	@Override
	public Object getCorrectAnswer() {
		return getAnswers();
	}

	public String[] getAnswers() {
		// Always null, so getCorrectAnswer yields null too.
		return null;
	}

	public void setAnswers(String[] answers) {
		// A null array leaves any stored user answers untouched.
		if (answers != null) {
			JSONArray array = new JSONArray();
			for (String a : answers) {
				array.put(a);
			}
			// For example {"A", "C"} is stored as ["A","C"].
			put("user_answers", array);
		}
	}

	@Override
	public CharSequence getDisplayText() {
		String markResult = getMarkResult();
		return TextUtils.isEmpty(markResult) ? null : getStemText();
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
			viewer = new PagerChoiceReviewItem();
			break;
		case 100001:
		case 100002:
		case 100003:
			viewer = new AnalysisQuestionView();
			break;
		}

		return viewer;
	}

	@Override
	public boolean isCorrect() {
		// Only a mark result of exactly "2" counts as correct.
		return "2".equals(getMarkResult());
	}

}
