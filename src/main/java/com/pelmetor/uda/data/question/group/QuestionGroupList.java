/*
 * A parent question whose children are the composite questions held in its "questions" JSON array,
 * shown in every listed session mode through the summary view.
 */
package com.pelmetor.uda.data.question.group;

import com.pelmetor.uda.question.ParentQuestion;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.question.SummaryQuestionView;

import java.util.List;

import org.json.JSONObject;

public class QuestionGroupList extends ParentQuestion {
	
	public QuestionGroupList() {
		super();
	}
	
	public QuestionGroupList(JSONObject parent) {
		super(parent);
	}

	@Override
	public List getChildren() {
		// Builds a fresh list on each call, so a caller that needs a stable list should keep the
		// result.
		return jsonArrayToModelList("questions", CompositeQuestion.class);
	}
	
	@Override
	public PagerItemBase createViewer(PracticeSession session) {
		PagerItemBase viewer = null;

		// All nine listed modes share the summary view; any other mode gives null.
		switch (session.getMode()) {
		case 0:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 100001:
		case 100002:
		case 100003:
			viewer = new SummaryQuestionView();
			break;
		}

		return viewer;
	}

}
