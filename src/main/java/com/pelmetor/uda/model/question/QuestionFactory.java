/*
 * Abstract factory that builds a Question from a JSON object, a string, a database cursor, or JSON
 * with a filter mode.
 */
package com.pelmetor.uda.model.question;

import android.database.Cursor;

import org.json.JSONObject;

public abstract class QuestionFactory {
	protected static final String TAG = "QuestionFactory";
	
	public abstract Question create(JSONObject obj);
	
	public abstract Question create(String str);
	
	public abstract Question create(Cursor cursor);
	

	public abstract Question createWithFilter(JSONObject obj,int filterMode);
	
}
