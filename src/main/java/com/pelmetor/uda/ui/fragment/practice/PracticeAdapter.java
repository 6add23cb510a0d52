/*
 * List adapter for the result screen: PracticeFragment hands it the result's question list through
 * setItems, and each row shows a correct or wrong icon, a right arrow and the numbered question
 * text rendered as rich text.
 */
package com.pelmetor.uda.ui.fragment.practice;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.practice.PracticeQuestion;

import java.util.List;

public class PracticeAdapter extends BaseAdapter {

    final PracticeFragment owner;
    private List items;

    protected PracticeAdapter(PracticeFragment owner) {
        this.owner = owner;
    }

    public PracticeQuestion getQuestion(int index) {
        // Indexes at or past the end yield null instead of throwing, and so does every index when
        // no list is set.
        return (index >= getCount()) ? null : (PracticeQuestion) items.get(index);
    }

    protected void renderItem(TextView view, int pos, CharSequence text) {
        // Empty or null text falls back to a default description, so the row never shows only its
        // number.
        if (TextUtils.isEmpty(text)) {
            text = owner.getResources().getString(R.string.question_default_desc);
        }
        RichTextRenderer renderer = owner.getApp().getRichTextEngine();
        // Prepends a bold part holding the number, a period and two spaces; for example, pos 3
        // gives "3.  " before the text.
        renderer.display(view, renderer.renderParts("{'type':'text','text':'" + pos + ".  '" +
                ",'formats':['bold']}", text), false, false);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getQuestion(position);
    }

    @Override
    public long getItemId(int position) {
        PracticeQuestion question = getQuestion(position);
        // The id joins the decimal digits of the subject id and the question number; for example,
        // subject 12 and number 7 give "127", which parses to 127.
        return question == null ? 0 :
                Long.valueOf("" + question.getSubjectId() + question.getNumber());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null ? owner.getActivity().getLayoutInflater().inflate(
                R.layout.widget_question_stub_item, parent, false) : convertView;
        PracticeQuestion question = getQuestion(position);
        Drawable icon = question.isCorrect() ? owner.getCorrectIcon() : owner.getWrongIcon();
        ((TextView) view).setCompoundDrawables(icon, null, owner.getArrowIcon(), null);
        // Numbers the row by the question's own index, not by its list position.
        renderItem((TextView) view, question.getIndex(), question.getText());
        return view;
    }
}
