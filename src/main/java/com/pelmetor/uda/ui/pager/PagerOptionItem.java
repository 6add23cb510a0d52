/*
 * Shows a Section page with its title, hint and pager controls, and binds the score into td9 when
 * the page becomes selected. A selection change only schedules a delayed pager refresh; the index
 * and selected values are not used.
 */
package com.pelmetor.uda.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.question2.Section;
import com.pelmetor.uda.ui.view.practice.OnSelectionChangeListener;

public class PagerOptionItem extends PagerItemBase implements
		OnSelectionChangeListener {

	private TextView titleView;


	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Object data) {
		View contentView = inflater.inflate(R.layout.fragment_text, container,
				false);
		
		Section section = (Section) data;
		
		QuestionBinder.bindTitle(contentView, section);
		QuestionBinder.bindHint(contentView, section.getKindName(), section.getStemText());
		QuestionBinder.bindPager(contentView, getHost());

		titleView = (TextView) contentView.findViewById(R.id.td9);
		return contentView;
	}

	@Override
	public void onSelectionChanged(int index, boolean selected) {
		scheduleRefresh();
	}

	@Override
	public void onStateChanged( ComponentItem nextItem,
			boolean selected) {
		if (selected) {
			// getItemAs casts the hosted data to Question and throws if it is not one; with no
			// host it yields null.
			Question child = (Question) getItemAs(Question.class);
			QuestionBinder.bindScore(titleView, child, nextItem);
		}
	}

}
