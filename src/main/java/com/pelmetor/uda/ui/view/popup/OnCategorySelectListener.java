/*
 * Callback that ChoicePopup invokes when a leaf category is selected.
 */
package com.pelmetor.uda.ui.view.popup;

import com.pelmetor.uda.model.category.Category;

/**
 * 分类选择监听器
 * 
 */
public interface OnCategorySelectListener {
	void onCategorySelected(Category category);
}
