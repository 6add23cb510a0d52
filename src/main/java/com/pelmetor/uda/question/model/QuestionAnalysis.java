/*
 * Reads an analysis's text and its knowledge-point and method lists, each list parsed from JSON on
 * first request and cached.
 */
package com.pelmetor.uda.question.model;

import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.question.Category;
import com.pelmetor.uda.question.KnowledgePoint;

import java.util.List;

public class QuestionAnalysis extends JsonModel {

	public String getAnalysisText() {
		return getString("analysis_text");
	}

	private List knowledges;

	public List getKnowledges() {
		// A null result is parsed again on the next call.
		if (this.knowledges == null) {
			this.knowledges = jsonArrayToModelList("knowledges", KnowledgePoint.class);
		}
		return this.knowledges;
	}

	private List methods;

	public List getMethods() {
		if (this.methods == null) {
			this.methods = jsonArrayToModelList("methods", Category.class);
		}
		return this.methods;
	}

}
