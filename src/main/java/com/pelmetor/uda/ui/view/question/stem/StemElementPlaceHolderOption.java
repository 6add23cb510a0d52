/*
 * Numbered blank: index 3 shows " __3__ ", while zero or a negative index falls back to the plain
 * blank.
 */
package com.pelmetor.uda.ui.view.question.stem;

public class StemElementPlaceHolderOption extends StemElementPlaceHolder {
	
	@Override
	public CharSequence getDisplayText() {
		int index = getIndex();
		if (index <= 0) return " ____ ";
		return " __" + getIndex() + "__ ";
	}

}
