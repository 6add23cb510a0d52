/*
 * Shows a multi-answer question in review mode with its title, hint and choices, plus a review
 * button that opens SingleQuestionReviewActivity for this question. Choice changes are recorded
 * through QuestionBinder and followed by a delayed pager refresh.
 */
package com.pelmetor.uda.ui.pager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.PracticeSource;
import com.pelmetor.uda.model.practice.PracticeSession;
import com.pelmetor.uda.question.model.MultiAnswerQuestion;
import com.pelmetor.uda.ui.activity.practice.SingleQuestionReviewActivity;

public class PagerChoiceReviewItem extends PagerItemBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private MultiAnswerQuestion item;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Object data) {
		item = (MultiAnswerQuestion)data;
		View contentView = inflater.inflate(R.layout.question_s2_review_choice, container, false);

		QuestionBinder.bindTitle(contentView, item);
		QuestionBinder.bindHint(contentView, item.getKindName(), item.getStemText());
		QuestionBinder.bindChoices(contentView, item, this, true);

		contentView.findViewById(R.id.btnReview).setOnClickListener(this);

		return contentView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		QuestionBinder.addIndexCallback(this, checkedId);
		scheduleRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReview:
			startReview(v.getContext());
			break;

		default:
			break;
		}
	}

	protected void startReview(Context context) {
		PracticeSession page = getPage();

		// Does nothing once the item is detached from its session.
		if (page != null) {

			Intent intent = new Intent(context,
					SingleQuestionReviewActivity.class);

			// Leading slashes are stripped and the first path segment is read as the index; for
			// "/3/1" this gives "3/1", then 3. Parsing runs before the mode check, so the first
			// segment must be an integer in every mode.
			String href = getHost().getHref();
			while (href.startsWith("/"))
				href = href.substring(1);
			intent.putExtra("_subject", page.getSubject());
			// Mode 8 passes 100003 and the index from PracticeSource; other modes pass 100001 and
			// the parsed index.
			intent.putExtra("_practice_mode",
					page.getMode() == 8 ? 100003
							: 100001);
			intent.putExtra("_practice_type",
					page.getPracticeType());
			intent.putExtra("_practice_title",
					page.getTitle());
			int index = Integer.parseInt(href.split("[/]")[0]);
			intent.putExtra("_index",
					page.getMode() == 8 ? ((PracticeSource) page)
							.getIndex() : index);
			context.startActivity(intent);
		}
	}

}
