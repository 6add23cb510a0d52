/*
 * List adapter with one row per regular piece of activity.lesson, which must be set before the
 * list asks for counts. Each row's title is rendered through the app's rich-text engine, and its
 * icons are chosen by card kind and visit state.
 */
package com.pelmetor.uda.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.uda.lesson.PieceItem;

import java.util.List;

class LessonListAdapter extends BaseAdapter {

	final LessonDetailActivity activity;

	LessonListAdapter(LessonDetailActivity lessondetailactivity) {
		activity = lessondetailactivity;
	}

	@Override
	public int getCount() {
		List list = activity.lesson.getRegularPieces();
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.lesson.getRegularPieces().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if(view == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// A layout is inflated only when no recycled row is given. A recycled row has its text
			// and both drawables reset below, so no state from its earlier piece carries over.
			view = inflater.inflate(2130903185, parent, false);
		}

		TextView text = (TextView)view.findViewById(2131361986);
		PieceItem piece = (PieceItem)activity.lesson.getRegularPieces().get(position);
		String title = piece.getTitle();
		activity.getApp().getRichTextEngine().display(text, title, false, false);

		// The left icon comes from sparseCounts by card kind; in
		// setCompoundDrawablesWithIntrinsicBounds a 0 resource means no drawable on that side.
		int icon = activity.sparseCounts.get(piece.getCardKind());
		if(piece.isVisited()) {
			//if we visited, then add a suffix icon
			text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 2130837705, 0);

		} else {
			//otherwise, just a single icon
			text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}
		return view;
	}
}
