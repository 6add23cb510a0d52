package com.pelmetor.richtext.json;

import org.json.JSONObject;

/**
 * Renders every blank placeholder as a fixed underscore gap padded with spaces.
 */
public class BlankRenderer extends PlaceholderRenderer {
    @Override
    public CharSequence render(JSONObject obj) {
        return " ____ ";
    }
}
