/*
 * Shows a question's summary page. createView binds the title, the hinted stem and the pager from
 * the host, and keeps the total score view. The score is bound only when onStateChanged reports
 * the item in view, so it is rebound each time the page comes into view and reflects the state at
 * that moment.
 */
package com.pelmetor.uda.ui.question;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.practice.ComponentItem;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.QuestionBinder;

public class SummaryQuestionView extends PagerItemBase {
    private TextView summaryView;
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Object itemData) {
        View _rootView = inflater.inflate(R.layout.summary_item, container, false);

        Question _question = (Question)itemData;
        QuestionBinder.bindTitle(_rootView, _question);
        QuestionBinder.bindHint(_rootView, _question.getKindName(), _question.getStemText());
        QuestionBinder.bindPager(_rootView, getHost());
        summaryView = (TextView)_rootView.findViewById(R.id.total_score);
        return _rootView;
    }

    @Override
    public void onStateChanged(ComponentItem source, boolean isInView) {
        if(isInView){
            // The question is fetched again through getItemAs rather than a stored field, and the
            // component item that reported the change is passed along for scoring.
            QuestionBinder.bindScore(summaryView, (Question)getItemAs(Question.class), source);
        }
    }
}
