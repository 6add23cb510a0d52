package com.pelmetor.uda.question.model;

import com.pelmetor.uda.data.JsonModel;
import com.pelmetor.uda.question.Category;
import com.pelmetor.uda.question.KnowledgePoint;

import java.util.List;

public class QuestionAnalysis extends JsonModel {

	public String getAnalysisText() {
		return getString("analysis_text");
	}

	private List knowledges;

	/**
	 * Parsed on first call and then cached; a null result is parsed again next time.
	 */
	public List getKnowledges() {
		if (this.knowledges == null) {
			this.knowledges = getList("knowledges", KnowledgePoint.class);
		}
		return this.knowledges;
	}

	private List methods;

	/**
	 * Cached the same way as the knowledge points.
	 */
	public List getMethods() {
		if (this.methods == null) {
			this.methods = getList("methods", Category.class);
		}
		return this.methods;
	}

}
