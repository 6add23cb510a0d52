/*
 * Reads a solution's text, its analyses (cached after the first parse) and its answers as
 * TextAnswerList models.
 */
package com.pelmetor.uda.question.model;

import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.answer.TextAnswerList;

import java.util.List;

public class QuestionSolution extends JsonModel {

	public String getSolutionText() {
		return getString("solution_text");
	}

	private List analyses;

	public List getAnalyses() {
		if (this.analyses == null) {
			this.analyses = jsonArrayToModelList("analyses", QuestionAnalysis.class);
		}
		return this.analyses;
	}

	public List getAnswers() {
		// Not cached; each call builds a new list.
		return jsonArrayToModelList("answers", TextAnswerList.class);
	}

}
