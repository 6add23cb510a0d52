package com.pelmetor.richtext.json;

import org.json.JSONObject;

/**
 * Elements of an unknown type show their text, if any.
 */
public class DefaultRenderer extends ElementRenderer {
    @Override
    public CharSequence render(JSONObject obj) {
        return obj.optString("text");
    }
}
