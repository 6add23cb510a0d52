/*
 * Renders a text fragment, applying whole-string bold, italic or underline styles named in its
 * formats array.
 */
package com.pelmetor.uda.ui.view.question.stem;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.json.JSONArray;
import org.json.JSONException;

public class StemElementText extends StemElement {
	
	public StemElementText() {
	}
	
	
	@Override
	public CharSequence getDisplayText() {
		String text = getString("text");
		JSONArray formats = getArray("formats");
		// Styles apply only when the text is non-empty and formats has entries; otherwise the
		// plain string is returned, or an empty string if text is null.
		if (formats != null && formats.length() > 0 && !TextUtils.isEmpty(text)) {
			Spannable span = new SpannableString(text);
			// Each format spans the full text and the formats stack, so ["bold", "underscore"]
			// yields bold underlined text; unrecognised names add nothing.
			for (int i = 0; i < formats.length(); i++) {
				try {
					String format = formats.getString(i);
					if ("bold".equals(format)) {
						int min = 0;
						int max = text.length();
						span.setSpan(new StyleSpan(Typeface.BOLD), min, max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					if ("italic".equals(format)) {
						int min = 0;
						int max = text.length();
						span.setSpan(new StyleSpan(Typeface.ITALIC), min, max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					// The format name is "underscore", but it maps to an UnderlineSpan.
					if ("underscore".equals(format)) {
						int min = 0;
						int max = text.length();
						span.setSpan(new UnderlineSpan(), min, max, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				} catch (JSONException e) {
					// unreadable format entries are skipped
				}
			}	
			
			return span;
		}
		
		return (text != null)?text:"";
	}

}
