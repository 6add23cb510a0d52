/*
 * Unnumbered blank fragment that always shows the same underscore run, ignoring its index.
 */
package com.pelmetor.uda.ui.view.question.stem;

public class StemElementPlaceHolderBlank extends StemElementPlaceHolder {
	
	public StemElementPlaceHolderBlank() {
		
	}

	
	@Override
	public CharSequence getDisplayText() {
		return " ____ ";
	}

}
