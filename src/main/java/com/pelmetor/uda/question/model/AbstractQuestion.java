/*
 * Adds no behaviour to ShareableQuestion; both constructors only forward their arguments.
 */
package com.pelmetor.uda.question.model;

import org.json.JSONObject;

public abstract class AbstractQuestion extends ShareableQuestion {

	public AbstractQuestion() {
		super();
	}

	public AbstractQuestion(JSONObject parent) {
		super(parent);
	}

}
