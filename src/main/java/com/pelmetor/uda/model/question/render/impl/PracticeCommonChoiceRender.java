/*
 * Renders a single-choice child question as an XSelectionView only, with no source, instruction or
 * stem. getView inflates the layout, applies the stored display mode and registers this object for
 * selection changes. bindView then loads the options, the correct answer and any saved user
 * answer. When the user selects, onSelectionChange passes the selected id in brackets to the
 * registered listener. setDisplayMode works before or after getView because the mode is stored and
 * pushed to the view once it exists.
 */
package com.pelmetor.uda.model.question.render.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Question;
import com.pelmetor.uda.model.question.QuestionOption;
import com.pelmetor.uda.model.question.impl.QuestionSingleChoice;
import com.pelmetor.uda.model.question.render.OnUserAnswerChangeListener;
import com.pelmetor.uda.model.question.render.PracticeRender;
import com.pelmetor.uda.ui.view.practice.XSelectionView;

import java.util.List;

public class PracticeCommonChoiceRender implements PracticeRender,
		XSelectionView.OnSelectionChangeListener {

	private XSelectionView selection;
	private int displayMode = MODE_DO;
	private OnUserAnswerChangeListener mListener;

	@Override
	public View getView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.practice_common_child_choice,
				container, false);
		selection = (XSelectionView) v.findViewById(R.id.selection);
		selection.setDisplayMode(displayMode);
		selection.setOnSelectionChangeListener(this);
		return v;
	}

	@Override
	public void bindView(Question question) {
		QuestionSingleChoice q = (QuestionSingleChoice) question;
		List<? extends QuestionOption> options = q.getOptionList();
		// A null option list leaves the view as it was, including its mode and any earlier
		// selection.
		if (options != null) {
			selection.setOptionCount(options.size());
			for (int i = 0; i < options.size(); i++) {
				QuestionOption option = options.get(i);
				int seq = option.getSeq();
				// Position i is mapped to the option's seq, so the answer and selection calls
				// below use seq values rather than positions.
				selection.assignId(i, seq);
				selection.setTextWithId(seq, option.getText());
			}
			// The mode is applied again here because it may have changed since getView.
			selection.setDisplayMode(getDisplayMode());
			selection.setAnswerId(q.getAnswer());
			Integer answer = q.getUserAnswer();
			// A null user answer means the question is unanswered, so no selection is restored.
			if (answer != null) {
				selection.setSelection(answer);
			}
		}
	}

	@Override
	public void onFocusChange(boolean hasFocus) {

	}

	@Override
	public void setDisplayMode(int mode) {
		this.displayMode = mode;
		if (selection != null) {
			selection.setDisplayMode(mode);
		}
	}

	@Override
	public int getDisplayMode() {
		return displayMode;
	}

	@Override
	public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener l) {
		mListener = l;
	}

	@Override
	public void onSelectionChange(int selectionId, boolean answeredBefore) {
		int answer = selection.getSelection();
		// -1 means nothing is selected and nothing is reported; selecting seq 3 sends "[3]".
		if (answer != -1) {
			String str = "[" + answer + "]";
			if (mListener != null) {
				mListener.onUserAnswerChange(str, answeredBefore);
			}
		}
	}
}
