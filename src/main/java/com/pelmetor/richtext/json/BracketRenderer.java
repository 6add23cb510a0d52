package com.pelmetor.richtext.json;

import android.text.SpannableString;

import com.pelmetor.richtext.TextSpan;

import org.json.JSONObject;

/**
 * Renders a bracket placeholder as a spaced pair of parentheses around empty room. A TextSpan
 * covers the whole string so layout keeps the bracket together as one unit.
 */
public class BracketRenderer extends PlaceholderRenderer {
    @Override
    public CharSequence render(JSONObject obj) {
        SpannableString string = new SpannableString(" (        ) ");
        string.setSpan(new TextSpan(), 0, string.length(), 0x21);
        return string;
    }
}
