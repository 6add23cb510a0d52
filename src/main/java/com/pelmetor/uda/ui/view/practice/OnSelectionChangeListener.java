package com.pelmetor.uda.ui.view.practice;

/**
 * 关注选项改变事件
 * 
 */
public interface OnSelectionChangeListener {
	/**
	 * 选项改变
	 * 
	 * @param selection
	 *            当前选项
	 * @param isAnswered
	 *            是否已作答
	 */
	void onSelectionChanged(int selection, boolean isAnswered);
}
