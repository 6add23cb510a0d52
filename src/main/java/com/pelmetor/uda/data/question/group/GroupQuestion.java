/*
 * Behaves exactly as CompositeQuestion; both constructors only forward their arguments.
 */
package com.pelmetor.uda.data.question.group;

import org.json.JSONObject;

public class GroupQuestion extends CompositeQuestion {

	public GroupQuestion() {
		super();
	}

	public GroupQuestion(JSONObject parent) {
		super(parent);
	}

}
