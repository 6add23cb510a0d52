/*
 * Shows a BaseQuestion as a header plus an XSelectionView of options, with this item as the view's
 * listener. Each selection change is recorded through QuestionBinder.addSelectionCallback and
 * followed by a delayed pager refresh.
 */
package com.pelmetor.uda.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.question2.BaseQuestion;
import com.pelmetor.uda.ui.view.practice.OnSelectionChangeListener;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

public class PagerSelectionItem extends PagerItemBase implements
		OnSelectionChangeListener {
	private XSelectionView selectionView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Object data) {
		BaseQuestion question = (BaseQuestion) data;
		View contentView = inflater.inflate(R.layout.s1_2,
				container, false);
		QuestionBinder.bindHeader(contentView, getHost());

		selectionView = (XSelectionView) contentView.findViewById(R.id.normal_option_view);
		QuestionBinder.bindOptions(selectionView, question,this, true);
		return contentView;
	}

	@Override
	public void release() {
		// Detaches the listener so the view stops calling into this item before the base class
		// unbinds the host.
		selectionView.setOnSelectionChangeListener(null);
		selectionView = null;

		super.release();

	}

	@Override
	public void onSelectionChanged(int index, boolean selected) {
		QuestionBinder.addSelectionCallback(this, selectionView, index);
		scheduleRefresh();
	}
}
