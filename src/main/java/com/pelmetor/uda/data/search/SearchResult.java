/*
 * Wraps one search response: its query id, plus its "questions" array turned into Question models
 * by the app's question factory and cached after the first parse.
 */
package com.pelmetor.uda.data.search;

import com.pelmetor.uda.App;
import com.pelmetor.uda.model.JsonModel;
import com.pelmetor.uda.question.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult extends JsonModel {

	public SearchResult(JSONObject data) {
		super();
		load(data);
	}

	public static SearchResult fromJson(JSONObject data) {
		if (data == null) {
			return null;
		}
		return new SearchResult(data);
	}

	public int getQueryId() {
		return getInt("query_id");
	}

	private List questions;

	public List getQuestions() {
		// Later edits to the underlying JSON are not seen once this list is built.
		if (this.questions == null) {
			this.questions = new ArrayList();
			JSONArray questions = getJSONArray("questions");
			if (questions != null) {
				int num = questions.length();
				for (int i = 0; i < num; ++i) {

					JSONObject item = questions.optJSONObject(i);

					// drop the listing fields before the question is parsed
					if (item != null) {
						// These removals change the array's own objects, so the factory below
						// receives the stripped item.
						item.remove("kind_name");
						item.remove("abstract");
						item.remove("has_collected");
						item.remove("origins");
					}

					Question model = App.getInstance().getQuestionFactory().parseJson(questions.optJSONObject(i));
					// Entries for which the factory returns null are skipped, so the count can be
					// lower than the array length.
					if (model != null) {
						this.questions.add(model);
					}
				}
			}
		}
		return this.questions;
	}
	
	public boolean hasQuestions() {
		List questions = getQuestions();
		return questions!=null && questions.size() > 0;
 	}
	
	public int getQuestionCount() {
		List questions = getQuestions();
		return questions == null? 0 : questions.size();
	}

}
