/*
 * Adds display-mode switching, a focus callback and an answer-change listener hook to question
 * rendering.
 */
package com.pelmetor.uda.model.question.render;

public interface PracticeRender extends QuestionRender, DisplayModeChangeable {
	/**
	 * 当题目获得或者失去焦点时的回调
	 */
	public void onFocusChange(boolean hasFocus);

	public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener l);
}
