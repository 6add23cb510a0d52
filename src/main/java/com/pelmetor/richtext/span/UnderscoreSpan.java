/*
 * Draws an underline whose color and thickness come from static defaults copied when each span is
 * constructed, so setDefaultThickness affects only spans created afterwards.
 */
package com.pelmetor.richtext.span;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import java.lang.reflect.Method;

public class UnderscoreSpan extends UnderlineSpan {
	private static float defaultThickness = 1f;
	private static int defaultColor = 0xff80b0ba;

	private int color = defaultColor;
	private float thickness = defaultThickness;

	public UnderscoreSpan() {
	}

	public static void setDefaultThickness(float thickness) {
		defaultThickness = thickness;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Colored underline via the hidden API, falling back to a plain underline
		try {
			// Looked up on every draw; any exception, whether the method is absent or the invoke
			// fails, leads to the plain underline below.
			Method m = TextPaint.class.getMethod("setUnderlineText", new Class[] {int.class, float.class});
			m.invoke(ds, new Object[] {color, thickness});
		} catch (Exception e) {
			ds.setUnderlineText(true);
		}
	}
}
