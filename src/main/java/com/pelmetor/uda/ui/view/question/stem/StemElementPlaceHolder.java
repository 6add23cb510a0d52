/*
 * Base for stem blanks, exposing the numeric index prop that numbered placeholders show.
 */
package com.pelmetor.uda.ui.view.question.stem;

public abstract class StemElementPlaceHolder extends StemElement {
	protected static final String KEY_INDEX = "index";
	
	public StemElementPlaceHolder() {
	}
	
	public int getIndex() {
		return getInt(KEY_INDEX);
	}
	
	
}
