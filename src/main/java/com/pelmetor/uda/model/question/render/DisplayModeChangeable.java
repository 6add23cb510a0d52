/*
 * Declares the two display-mode constants and the getter and setter that renderers use to switch
 * between them.
 */
package com.pelmetor.uda.model.question.render;

public interface DisplayModeChangeable {
	public static final int MODE_DO = 1;
	public static final int MODE_CHECK = 2;

	void setDisplayMode(int mode);

	int getDisplayMode();
}
