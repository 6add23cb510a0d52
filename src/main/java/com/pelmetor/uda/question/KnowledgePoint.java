/*
 * Named knowledge point built from JSON; BaseQuestion creates these for its knowledge lists and
 * id-keyed dictionary.
 */
package com.pelmetor.uda.question;

import com.pelmetor.uda.model.JsonModel;

import org.json.JSONObject;

public class KnowledgePoint extends JsonModel {

	public KnowledgePoint() {

	}

	public KnowledgePoint(JSONObject pJson) {
		load(pJson);
	}

	public String getName() {
		return getString("name");
	}
	
}
