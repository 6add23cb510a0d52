package com.pelmetor.richtext.json;

import org.json.JSONObject;

/**
 * Renders a newline element as the platform line separator from system properties.
 */
public class NewlineRenderer extends ElementRenderer {
    @Override
    public CharSequence render(JSONObject obj) {
        return System.getProperty("line.separator");
    }
}
