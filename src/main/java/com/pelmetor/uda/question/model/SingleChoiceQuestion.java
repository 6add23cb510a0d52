/*
 * Models a single-choice question: options come from the "options" array, the correct answer is
 * the integer "answer" field, and the user's pick is stored as a bracketed index string.
 * getDisplayText returns the plain text of the option whose seq equals that pick, and createViewer
 * picks the view from the session mode.
 */
package com.pelmetor.uda.question.model;

import android.annotation.SuppressLint;

import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.Branching;
import com.pelmetor.uda.question.Option;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.AnswerAnalysisView2;
import com.pelmetor.uda.ui.question.MultiSelectView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SingleChoiceQuestion extends ShareableQuestion implements Answerable, Question, Branching {

	// option numbers starting at 1 mapped to the letters from 'A' up to 'Y'
	@SuppressLint("UseSparseArrays")
	static final HashMap OPTION_LETTERS = new HashMap();

	static {
		// Keys are boxed Integers and values boxed Characters, so lookups need Integer keys.
		for (int i = 'A'; i < 'Z'; ++i) {
			OPTION_LETTERS.put(i - 'A' + 1, (char) i);
		}
	}

	public SingleChoiceQuestion() {
		super();
	}

	public SingleChoiceQuestion(JSONObject parent) {
		super(parent);
	}

	@Override
	public void setValue(Object value) {
		// Non-Integer values fail the cast with a ClassCastException.
		setAnswerIndex((Integer) value);
	}

	public void setAnswerIndex(Integer index) {
		// Index 2 is stored as "[2]".
		super.setUserAnswers("[" + index + "]");
	}

	public Integer getAnswer() {
		return getChildCount();
	}

	@Override
	public Object getCorrectAnswer() {
		return getAnswer();
	}

	@Override
	public List getChildren() {
		return jsonArrayToModelList("options", Option.class);
	}

	@Override
	public int getChildCount() {
		// Reads the "answer" field, not the number of options; getAnswer and getCorrectAnswer both
		// return it.
		return getInt("answer");
	}

	@Override
	public CharSequence getDisplayText() {
		// A null user answer shows no text.
		Integer answerUndex = getUserAnswer();
		if (answerUndex == null) {
			return null;
		}
		List options = getChildren();
		if (options == null || options.size() <= 0) {
			return null;
		}
		Option option;
		for (Iterator i = options.iterator(); i.hasNext();) {
			option = (Option) i.next();
			if (option.getSeq() == answerUndex) {
				return option.getText();
			}
		}
		return null;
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
			// Modes 0 and 5 to 9 use the multi-select view, and 100001 to 100003 use the answer
			// analysis view.
			viewer = new MultiSelectView();
			break;
		case 100001:
		case 100002:
		case 100003:
			viewer = new AnswerAnalysisView2();
			break;
		}

		return viewer;
	}
}
