package com.pelmetor.richtext.json;

import org.json.JSONObject;

/**
 * Renders an option placeholder as an underscore gap, with the element's length inside when it is
 * positive; length 3 gives __3__.
 */
public class OptionRenderer extends PlaceholderRenderer {
    @Override
    public CharSequence render(JSONObject obj) {
        int len = getLength(obj);
        return len <= 0 ? " ____ " : " __" + len + "__ ";
    }
}
