/*
 * Turns one text element into a styled string: each recognised format is laid over the entire
 * text, so the result is either the plain string or a SpannableString whose spans all run from 0
 * to its length.
 */
package com.pelmetor.richtext.json;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.pelmetor.richtext.span.UnderscoreSpan;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {"type":"text","text":..,"formats":[..]}: each format (bold, italic, underscore, color:#rrggbb,
 * size:N in dp) covers the whole text; unknown or unreadable ones are skipped.
 */
public class TextRenderer extends ElementRenderer {
    @Override
    public CharSequence render(JSONObject obj) {
        String text = obj.optString("text");
        JSONArray formats = obj.optJSONArray("formats");
        // With no formats array, or with empty text, the string comes back unstyled, and it is ""
        // when "text" is missing.
        if (formats == null || text.length() == 0) return text;
        SpannableString string = new SpannableString(text);
        for (int i = 0; i < formats.length(); i++) {
            String format = formats.optString(i);
            Object span = null;
            // Color.parseColor throws IllegalArgumentException for a colour it does not know, and
            // Integer.parseInt throws NumberFormatException, which is a subclass of it, so
            // "size:big" leaves span null and is skipped, while "size:14" gives a 14 dp size
            // because of the true flag.
            try {
                if (format.equals("bold")) span = new StyleSpan(Typeface.BOLD);
                else if (format.equals("italic")) span = new StyleSpan(Typeface.ITALIC);
                else if (format.equals("underscore")) span = new UnderscoreSpan();
                else if (format.startsWith("color:")) span = new ForegroundColorSpan(Color.parseColor(format.substring(6)));
                else if (format.startsWith("size:")) span = new AbsoluteSizeSpan(Integer.parseInt(format.substring(5)), true);
            } catch (IllegalArgumentException e) {
                // skipped
            }
            if (span != null) string.setSpan(span, 0, text.length(), 0x21);
        }
        return string;
    }
}
