/*
 * An option type with no behaviour beyond QuestionOption; its JSON constructor stores the object
 * as props.
 */
package com.pelmetor.uda.model.question;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListenOption extends QuestionOption {


    public QuestionListenOption(){
    }
	public QuestionListenOption(JSONObject obj) throws JSONException{
		setProps(obj);
	}

}
