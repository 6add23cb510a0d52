/*
 * Composite question built from JSON or empty, adding nothing to CompositeQuestion.
 */
package com.pelmetor.uda.answer;

import org.json.JSONObject;

public class RichItem extends com.pelmetor.uda.data.question.group.CompositeQuestion {

    public RichItem() {

    }

    public RichItem(JSONObject jsonObject) {
        super(jsonObject);
    }

}
