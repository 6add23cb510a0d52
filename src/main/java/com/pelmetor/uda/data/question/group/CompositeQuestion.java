/*
 * Models a choice question built from the "options" JSON array that can also hang under a parent
 * container. The correct answer is the seq of the first option flagged as the answer. The user's
 * pick is stored as a bracketed string, and it is shown by matching it to an option's seq and
 * rendering that option's text through the app's rich text engine.
 */
package com.pelmetor.uda.data.question.group;

import com.pelmetor.uda.App;
import com.pelmetor.uda.model.Container;
import com.pelmetor.uda.question.Answerable;
import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.question.Branching;
import com.pelmetor.uda.question.Option;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.ChoiceQuestionView;
import com.pelmetor.uda.ui.question.MultiSelectView;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CompositeQuestion extends BaseQuestion implements Answerable,
		Branching, Container {

	private Question parent;

	public CompositeQuestion() {
		super();
	}

	public CompositeQuestion(JSONObject parent) {
		super(parent);
	}

	@Override
	public void setValue(Object value) {
		// Any value that is not an Integer fails the cast with a ClassCastException.
		setAnswerIndex((Integer) value);
	}

	public void setAnswerIndex(Integer index) {
		// Index 3 is stored as the string "[3]".
		super.setUserAnswers("[" + index + "]");
	}

	@Override
	public Object getCorrectAnswer() {
		return getAnswer();
	}

	public Integer getAnswer() {
		return getChildCount();
	}

	@Override
	public List getChildren() {
		return jsonArrayToModelList("options", Option.class);
	}

	@Override
	public int getChildCount() {
		// Options are parsed again on every call. The first option marked as the answer wins, and
		// 0 comes back when none is marked or the list is null.
		List children = getChildren();
		if (children != null) {
			for (Iterator i = children.iterator(); i.hasNext();) {
				Option opt = (Option) i.next();
				if (opt.isAnswer()) {
					return opt.getSeq();
				}
			}
		}
		return 0;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public Container getParent() {
		return (Container) parent;
	}

	@Override
	public void setParent(Container parent) {
		// Accepts only containers that are also Questions; getParent casts back the other way.
		this.parent = (Question) parent;
	}

	public List getSubQuestions() {
		return null;
	}

	@Override
	public CharSequence getDisplayText() {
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
				return App.getInstance().getRichTextEngine().renderString(option.getText());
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
			viewer = new MultiSelectView();
			break;
		case 100001:
		case 100002:
		case 100003:
			viewer = new ChoiceQuestionView();
			break;
		}

		return viewer;
	}

}
