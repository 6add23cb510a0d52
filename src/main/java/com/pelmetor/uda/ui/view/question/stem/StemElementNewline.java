/*
 * Stem fragment that renders as the platform line separator, breaking the stem text.
 */
package com.pelmetor.uda.ui.view.question.stem;

public class StemElementNewline extends StemElement {
	
	public StemElementNewline() {
	}
	
	@Override
	public CharSequence getDisplayText() {
		return System.getProperty("line.separator");
	}

}
