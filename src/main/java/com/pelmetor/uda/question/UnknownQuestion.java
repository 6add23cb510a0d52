/*
 * Fallback for kinds the factory does not map, with plain BaseQuestion behaviour.
 */
package com.pelmetor.uda.question;

import org.json.JSONObject;

public class UnknownQuestion extends BaseQuestion implements Question {

    public UnknownQuestion(JSONObject pJson) {
        super(pJson);
    }
}
