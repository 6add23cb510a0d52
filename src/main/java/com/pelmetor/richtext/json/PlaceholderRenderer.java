package com.pelmetor.richtext.json;

import org.json.JSONObject;

/**
 * Base of the blank, option and bracket placeholders.
 */
public abstract class PlaceholderRenderer extends ElementRenderer {
    /** The placeholder's number, its "index" field; 0 when absent. */
    protected int getLength(JSONObject obj) {
        return obj.optInt("index");
    }
}
