/*
 * Callback that the choice renderers fire with the selected option id in brackets, such as "[2]",
 * plus the answeredBefore flag they receive.
 */
package com.pelmetor.uda.model.question.render;

/**
 * 选择题选择改变监听器
 * 
 */
public interface OnUserAnswerChangeListener {
	public void onUserAnswerChange(String answer, boolean answeredBefore);
}
