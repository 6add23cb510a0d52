/*
 * List adapter over the questions that LoadQuestionsTask supplies through setItems. Each row shows
 * a PracticeQuestion's number followed by its rich text, drawn by the app's RichTextRenderer.
 * Until setItems is called the list is null and the count is 0.
 */
package com.pelmetor.uda.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.App;
import com.pelmetor.uda.model.practice.PracticeQuestion;

import java.util.List;

class QuestionListAdapter extends BaseAdapter {
	private List items;
	final QuestionPickerDialog dialog;
	QuestionListAdapter(QuestionPickerDialog dialog){
		this.dialog = dialog;
	}
	public void setItems(List items){
		this.items = items;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(final int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(final int i) {
		PracticeQuestion item = (PracticeQuestion) getItem(i);
		// The id is the string hash of subjectId/number; for example, subject 3, number 12 hashes
		// "3/12". Different questions can share an id if their hashes collide.
		return item == null ? 0 : (item.getSubjectId()+"/"+item.getNumber()).hashCode();
	}

	@Override
	public View getView(final int i, View convertView, final ViewGroup viewGroup) {
		// A recycled row is reused as is; only its text1 view is refilled below.
		if(convertView == null)
			convertView = LayoutInflater.from(dialog.getContext()).inflate(2130903128, viewGroup, false);

		final PracticeQuestion questionItem = (PracticeQuestion) getItem(i);
		final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
		CharSequence content = questionItem.getText();
		// A question with empty text is shown with this fixed rich-text JSON fragment in place of
		// its content.
		if(TextUtils.isEmpty(content))
			content = "{'type':'text','text':'本题未作答','formats':['color:#c1c1c1','size:16']}";

		final RichTextRenderer renderer = App.getInstance().getRichTextEngine();
		renderer.display(textView, renderer.renderParts(questionItem.getNumber() + ". ", content), false, false);
		return convertView;
	}
}
