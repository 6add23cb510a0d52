/*
 * Shows a focusable, full-width drop-down grid of two types and reports a newly picked type to an
 * OnTypeSelectListener. setupView builds the content and a TypeSelectAdapter once, in the
 * constructor. The adapter reads selectedType and typeName to label and colour its rows. A tap
 * updates selectedType, notifies the listener if the type changed and closes the popup.
 */
package com.pelmetor.uda.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.pelmetor.uda.R;

public class TypeSelectPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private OnTypeSelectListener listener;
	Context context;

	public TypeSelectPopupWindow(Context context) {
		super(context);
		this.context = context;
		setupView();
	}

	public static String typeName(int type) {
		switch (type) {
		case 0:
			return "题目";
		case 1:
			return "专题";
		// Any type other than 0 or 1 falls back to a third label; the adapter only ever asks for 0
		// and 1.
		default:
			return "题日";
		}
	}

	private void setupView() {

		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(context.getResources().getDrawable(2131230736));
		setFocusable(true);
		// With a background set, a touch outside the popup dismisses it.
		setOutsideTouchable(true);

		View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				2130903183, null);
		GridView typeItemsView = (GridView) v.findViewById(R.id.items);
		adapter = new TypeSelectAdapter(this);
		typeItemsView.setAdapter(adapter);
		typeItemsView.setOnItemClickListener(this);
		setContentView(v);
	}

	private TypeSelectAdapter adapter;
	
	public void showBelow(View view) {
		// MATCH_PARENT is negative, so a full-width popup gets offset 0; a fixed-width popup is
		// centred under the anchor, e.g. anchor 300 and popup 200 give (300 - 200) / 2 = 50.
		showAsDropDown(view, 
				getWidth() < 0 ? 0 : (int) ((view.getWidth() - getWidth())/ 2f),
				0);
	}

	public void setListener(OnTypeSelectListener listener) {
		this.listener = listener;
	}

	int selectedType;

	public void setSelectedType(int selectedType) {
		this.selectedType = selectedType;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getAdapter().getItem(position);
		int type = (Integer) obj;

		// Picking the current type again only closes the popup, with no callback.
		if (selectedType != type) {
			selectedType = type;
			if (listener != null) {
				listener.onTypeSelected(type);
			}
		}

		dismiss();
	}

}
