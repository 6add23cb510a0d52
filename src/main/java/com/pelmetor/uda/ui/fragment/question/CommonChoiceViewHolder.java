/*
 * Fills the analysis views for one single-choice question: difficulty stars, analysis text,
 * knowledge and related-knowledge lists, the options and the correct answer. Construct it with a
 * row root, call intoHolder once to look up the views, then call bindView for each question shown
 * in that row. bindView sets the difficulty, analysis and both knowledge sections to visible or
 * gone each time, so a recycled row shows nothing left from an earlier question. Subclasses find
 * extra views on the same root through findViewById.
 */
package com.pelmetor.uda.ui.fragment.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.model.question.Knowledge;
import com.pelmetor.uda.model.question.QuestionOption;
import com.pelmetor.uda.model.question.QuestionOptional;
import com.pelmetor.uda.model.question.impl.QuestionSingleChoice;
import com.pelmetor.uda.ui.view.question.SelectionView;
import com.pelmetor.uda.ui.view.question.StarView;
import com.pelmetor.uda.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommonChoiceViewHolder  {

	private View root;
	private SelectionView selection;

	private StarView difficultyView;
	private View difficultyTip;
	private LinearLayout knowledgeHolder;
	private TextView txtAnalysis;
	private LinearLayout relatedKnowledgeHolder;
	private TextView txtAnswer;
	private View analysisTip;

	private View knowledgeTip;

	private View relatedKnowledgeTip;

	private Context mContext;

	public CommonChoiceViewHolder(View root, Context context) {
		super();
		this.root = root;
		mContext = context;
	}

	protected View findViewById(int id) {
		return root.findViewById(id);
	}

	/**
	 * Returns the analysis text and the selection view; before intoHolder has run, both entries
	 * are null.
	 */
	public List<View> getViewsNeedSetFont() {
		List<View> views = new ArrayList<View>();
		views.add(this.txtAnalysis);
		views.add(this.selection);
		return views;
	}



	public void intoHolder() {
		selection = (SelectionView)findViewById(R.id.selection);
		difficultyView = (StarView)findViewById(R.id.difficulty);
		difficultyTip = findViewById(R.id.difficultyTip);
		knowledgeHolder = (LinearLayout)findViewById(R.id.knowleage_holder);
		txtAnalysis = (TextView)findViewById(R.id.analysis);
		relatedKnowledgeHolder = (LinearLayout)findViewById(R.id.related_knoleage_holder);
		txtAnswer = (TextView)findViewById(R.id.answer);
		analysisTip = findViewById(R.id.analysisTip);
		knowledgeTip = findViewById(R.id.knowlegeTip);
		relatedKnowledgeTip = findViewById(R.id.related_knowlegeTip);
	}


	public void bindView(QuestionSingleChoice q) {
		bindView(q, null);
	}

	public void bindView(QuestionSingleChoice q, Object extra) {
		if (q.getDifficulty() <= 0) {
			difficultyTip.setVisibility(View.GONE);
			difficultyView.setVisibility(View.GONE);
		} else {
			difficultyTip.setVisibility(View.VISIBLE);
			difficultyView.setVisibility(View.VISIBLE);
			difficultyView.setCount(q.getDifficultyDisplayValue());
		}


		String analysis = q.getAnalysis();
		if (TextUtils.isEmpty(analysis)) {
			txtAnalysis.setVisibility(View.GONE);
			analysisTip.setVisibility(View.GONE);
		} else {
			txtAnalysis.setVisibility(View.VISIBLE);
			analysisTip.setVisibility(View.VISIBLE);
			txtAnalysis.setText(Utils.getDisplayText(analysis));
		}

		List<Knowledge> knowledges = q.getKnowledgeList();
		if (knowledges == null || knowledges.size() <= 0) {
			knowledgeTip.setVisibility(View.GONE);
			knowledgeHolder.setVisibility(View.GONE);
		} else {
			knowledgeTip.setVisibility(View.VISIBLE);
			knowledgeHolder.setVisibility(View.VISIBLE);
			intoKnowledge(knowledges, knowledgeHolder);
		}

		knowledges = q.getReferenceKnowledgeList();
		if (knowledges == null || knowledges.size() <= 0) {
			relatedKnowledgeHolder.setVisibility(View.GONE);
			relatedKnowledgeTip.setVisibility(View.GONE);
		} else {
			relatedKnowledgeHolder.setVisibility(View.VISIBLE);
			relatedKnowledgeTip.setVisibility(View.VISIBLE);
			intoKnowledge(knowledges, relatedKnowledgeHolder);
		}

		// A QuestionSingleChoice is used as a QuestionOptional here to read its options and answer
		// seq.
		QuestionOptional qo = q;
		List<? extends QuestionOption> options = qo.getOptionList();
		intoOptions(options, qo.getAnswerSeq(), selection);

		// The answer text is looked up from the SelectionView by the answer seq, so intoOptions
		// must run first to assign those seq ids.
		int answer = qo.getAnswerSeq();
		txtAnswer.setText(selection.getOptionNameWithId(answer));
	}

	/**
	 * Reuses the container's children instead of rebuilding them: it shows all existing ones,
	 * hides any surplus and inflates any missing ones, then sets the texts. For example, with 4
	 * children and 2 entries, children 2 and 3 are hidden; with 1 child and 3 entries, 2 are
	 * inflated.
	 */
	private void intoKnowledge(List<Knowledge> knowledges,
			LinearLayout container) {
		int count = container.getChildCount();
		int size = knowledges.size();
		int i;
		for (i = 0; i < count; i++) {
			container.getChildAt(i).setVisibility(View.VISIBLE);
		}
		if (count > size) {
			for (i = count-1; i >= size; i--) {
				TextView txt = (TextView) container.getChildAt(i);
				txt.setVisibility(View.GONE);
			}
		} else if (count < knowledges.size()) {
			for (i = count; i < size; i++)  {
				LayoutInflater.from(mContext).inflate(R.layout.item_knowledge, container, true);
			}
		}
		for (i = 0; i < knowledges.size(); i++) {
			TextView txt = (TextView) container.getChildAt(i);
			txt.setText(knowledges.get(i).getName());
		}
	}

	/**
	 * Each slot i gets the option's seq as its id and its text by that id; the answer is then
	 * marked by seq.
	 */
	private void intoOptions(List<? extends QuestionOption> options, int answer, SelectionView v) {
		v.setOptionCount(options.size());
		for (int i = 0; i < options.size(); i++) {
			QuestionOption option = options.get(i);
			v.assignId(i, option.getSeq());
			v.setTextWithId(option.getSeq(), option.getText());
		}

		v.setAnswer(answer);
	}
}
