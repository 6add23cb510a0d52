/*
 * Callback that TypeSelectPopupWindow calls with the newly chosen type when the type changes.
 */
package com.pelmetor.uda.ui.view;

public interface OnTypeSelectListener {
	void onTypeSelected(int type);
}
