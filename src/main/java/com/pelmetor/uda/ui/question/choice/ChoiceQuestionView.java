/*
 * Renders a practice card's title and content, and in every mode except one shows a
 * positive/negative radio group bound to the card's mark. Each check change queues a
 * CheckedChoiceCallback that writes the mark to the card, then schedules a refresh.
 */
package com.pelmetor.uda.ui.question.choice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.lesson.PracticeCard;
import com.pelmetor.uda.ui.pager.PagerItemBase;
import com.pelmetor.uda.ui.pager.QuestionBinder;

public class ChoiceQuestionView extends PagerItemBase implements
        RadioGroup.OnCheckedChangeListener {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
            Object data) {
        View whole = inflater.inflate(R.layout.questions_common, container,
                false);

        TextView cardTitleView = (TextView) whole
                .findViewById(R.id.tv_order_number);
        TextView contentTV = (TextView) whole.findViewById(R.id.tv_content);

        PracticeCard card = (PracticeCard) data;
        App.getInstance().getRichTextEngine()
                .display(cardTitleView, card.getCardTitle());
        App.getInstance().getRichTextEngine()
                .display(contentTV, card.getContent());
        // Mode 100003 hides the answer group, so no listener is attached and the card's mark
        // cannot change from this view.
        if (getMode() == 100003) {
            whole.findViewById(R.id.answer_view).setVisibility(View.GONE);
        } else {
            // Passing true restores the card's saved mark before the listener is attached.
            QuestionBinder.bindChoices(whole, card, this, true);
        }
        return whole;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The mark is queued as a callback rather than set directly, and a refresh is scheduled so
        // the queued change is applied and shown.
        submitRequest(new CheckedChoiceCallback(this, checkedId));
        scheduleRefresh();
    }

}
