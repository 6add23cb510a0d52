/*
 * Question set using AbstractQuestionSet's viewer choice and cached audio and question lists
 * unchanged.
 */
package com.pelmetor.uda.question2;

import org.json.JSONObject;

public class SimpleQuestionSet extends AbstractQuestionSet {


    public SimpleQuestionSet() {
        super();

    }

    public SimpleQuestionSet(JSONObject jsonObject) {
        super(jsonObject);
    }
}
