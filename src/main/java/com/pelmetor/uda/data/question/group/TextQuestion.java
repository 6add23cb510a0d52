/*
 * Models a free-text question whose answer is stored as a string and whose outcome is read from
 * its mark result; it reports no parent and no children.
 */
package com.pelmetor.uda.data.question.group;

import android.text.TextUtils;

import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.question.Markable;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.ReviewQuestionView;
import com.pelmetor.uda.ui.question.SubQuestionGroupView;

import java.util.List;

import org.json.JSONObject;

public class TextQuestion extends BaseQuestion implements Answerable, Markable,
		Container {

	public TextQuestion(JSONObject parent) {
		super(parent);
	}

	@Override
	public void setValue(Object value) {
		// A null value throws NullPointerException; any other object is stored in its toString
		// form.
		super.setUserAnswers(value.toString());
	}

	@Override
	public Container getParent() {
		return null;
	}

	@Override
	public void setParent(Container parent) {
	}

	@Override
	public List getChildren() {
		return null;
	}

	@Override
	public CharSequence getDisplayText() {
		String markResult = getMarkResult();
		// The stem text is shown only after a mark result exists.
		return TextUtils.isEmpty(markResult) ? null : getStemText();
	}

	@Override
	public boolean isCorrect() {
		String markResult = getMarkResult();
		// Only a mark result of exactly "2" counts as correct; null, empty or any other value
		// gives false.
		return !TextUtils.isEmpty(markResult) && markResult.equals("2");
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

	@Override
	public boolean isSelectable() {
		return true;
	}

}
