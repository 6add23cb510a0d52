/*
 * Renders a cloze question. getView inflates the layout and caches its views in a holder. bindView
 * fills the source, instruction and article through RenderUtil.bindCommon. The pager from
 * getChildContainer hosts the child questions, and rebindViewWhenChildChange rewrites the
 * indicator line when the pager moves to another child. getView must run before bindView,
 * getChildContainer or rebindViewWhenChildChange, since each of them reads mHolder.
 */
package com.pelmetor.uda.model.question.render.impl;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionBase;
import com.pelmetor.uda.model.question.impl.QuestionCloze;
import com.pelmetor.uda.model.question.render.OnUserAnswerChangeListener;
import com.pelmetor.uda.model.question.render.PracticeWithChildRender;

public class PracticeClozeRender implements PracticeWithChildRender {

	private ViewHolder mHolder;
	private int mDisplayMode = MODE_DO;

	@Override
	public View getView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.practice_cloze, container, false);
		mHolder = new ViewHolder();
		mHolder.intoHolder(v);
		return v;
	}

	@Override
	public void bindView(Question q) {
		// q must be a QuestionCloze, or the cast throws ClassCastException.
		mHolder.bindView((QuestionCloze) q);
	}

	@Override
	public void onFocusChange(boolean hasFocus) {

	}

	private class ViewHolder {
		TextView source;
		TextView instruction;
		TextView article;
		TextView indicator;

		ViewPager childContainer;

		void intoHolder(View root) {
			indicator = (TextView) root.findViewById(R.id.indicator);
			source = (TextView) root.findViewById(R.id.source);
			instruction = (TextView) root.findViewById(R.id.instruction);
			article = (TextView) root.findViewById(R.id.article);

			childContainer = (ViewPager) root.findViewById(R.id.child_pager);
		}

		void bindView(QuestionCloze q) {
			// The article view fills the stem slot, so when there is no instruction the kind label
			// is prefixed to the article text.
			RenderUtil.bindCommon(source, instruction, article, q);
		}
	}

	@Override
	public ViewPager getChildContainer() {
		return mHolder.childContainer;
	}

	@Override
	public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener l) {

	}

	@Override
	public void setDisplayMode(int mode) {
		mDisplayMode = mode;
	}

	@Override
	public int getDisplayMode() {
		return mDisplayMode;
	}

	@Override
	public void rebindViewWhenChildChange(Question childQuestion, int pos) {
		// Children must be QuestionBase instances so that getUserAnswer can be read.
		QuestionBase q = (QuestionBase) childQuestion;
		// pos is zero-based, so pos 0 shows "第1题"; in MODE_CHECK a child whose user answer is null
		// also gets the unanswered note.
		String str = "第" + (pos + 1) + "题";
		if (getDisplayMode() == MODE_CHECK
				&& q.getUserAnswer() == null) {
			str += " 本题未做答";
		}
		mHolder.indicator.setText(str);
	}
}
