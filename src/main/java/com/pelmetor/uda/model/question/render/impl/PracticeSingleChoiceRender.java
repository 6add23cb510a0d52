/*
 * Renders a standalone single-choice question: header text through RenderUtil.bindCommon plus an
 * XSelectionView of options. getView creates the holder, which applies the current display mode
 * and registers this renderer for selection changes. bindView loads the options, the correct
 * answer and any saved user answer. A selection reaches the answer listener as the selected id in
 * brackets.
 */
package com.pelmetor.uda.model.question.render.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionOption;
import com.pelmetor.uda.model.question.impl.QuestionSingleChoice;
import com.pelmetor.uda.model.question.render.OnUserAnswerChangeListener;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

import java.util.List;

public class PracticeSingleChoiceRender implements PracticeRender,
		XSelectionView.OnSelectionChangeListener {

	private ViewHolder mHolder;
	/**
	 * Stays 0, which matches neither MODE_DO nor MODE_CHECK, until setDisplayMode is called.
	 */
	private int mDisplayMode;

	private OnUserAnswerChangeListener mListener;

	@Override
	public void setDisplayMode(int mode) {
		mDisplayMode = mode;
		// Before getView there is no holder, so the stored mode is applied later by intoHolder.
		if (mHolder != null) {
			mHolder.selection.setDisplayMode(mode);
		}
	}

	@Override
	public int getDisplayMode() {
		return mDisplayMode;
	}

	@Override
	public View getView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.practice_choice, container, false);
		mHolder = new ViewHolder();
		mHolder.intoHolder(v);
		return v;
	}

	@Override
	public void bindView(Question q) {
		mHolder.bindView((QuestionSingleChoice) q);

	}

	@Override
	public void onFocusChange(boolean hasFocus) {

	}

	private class ViewHolder {
		TextView source;
		TextView instruction;
		TextView stem;
		XSelectionView selection;

		void intoHolder(View root) {
			source = (TextView) root.findViewById(R.id.source);
			instruction = (TextView) root.findViewById(R.id.instruction);
			stem = (TextView) root.findViewById(R.id.stem);
			selection = (XSelectionView) root.findViewById(R.id.selection);
			selection.setDisplayMode(getDisplayMode());
			selection.setOnSelectionChangeListener(PracticeSingleChoiceRender.this);
		}

		void bindView(QuestionSingleChoice q) {
			RenderUtil.bindCommon(source, instruction, stem, q);

			// Expects a non-null option list; each position i is mapped to the option's seq, so
			// the answer and selection calls use seq ids.
			List<? extends QuestionOption> options = q.getOptionList();
			selection.setOptionCount(options.size());
			for (int i = 0; i < options.size(); i++) {
				QuestionOption option = options.get(i);
				int seq = option.getSeq();
				selection.assignId(i, seq);
				selection.setTextWithId(seq, option.getText());
			}
			selection.setAnswerId(q.getAnswer());
			Integer answer = q.getUserAnswer();
			if (answer != null) {
				selection.setSelection(answer);
			}
		}
	}

	@Override
	public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener l) {
		mListener = l;
	}

	@Override
	public void onSelectionChange(int selectionId, boolean answeredBefore) {
		int answer = mHolder.selection.getSelection();
		// -1 means nothing is selected and no callback is made; selecting seq 2 sends "[2]".
		if (answer != -1) {
			String str = "[" + answer + "]";
			if (mListener != null) {
				mListener.onUserAnswerChange(str, answeredBefore);
			}
		}
	}
}
