/*
 * Fetches one practice card for SectionDetailFragment and swaps the fragment's loading layout for
 * its prepared detail view. doInBackground calls the account API with the subject, card and stage
 * ids. On success, showCard clears the fragment's loadFuture and stores the card. It then replaces
 * every child of the fragment's root with detailView and renders the content and title through the
 * app's rich text engine.
 */
package com.pelmetor.uda.ui.fragment.schedule;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.ApiException2;
import com.pelmetor.uda.exception.NetworkException;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.lesson.PracticeCard;

class CardLoadTask extends BackgroundTask {
    final SectionDetailFragment owner;

    private int stageId;
    private int subjectId;
    private int cardId;

    public CardLoadTask(SectionDetailFragment that, int stageId, int subjectId, int cardId) {
        this.owner = that;
        this.stageId = stageId;
        this.subjectId = subjectId;
        this.cardId = cardId;
    }

    protected void showCard(PracticeCard card) {
        // Clearing the handle first lets loadCard start a new fetch later, for example when the
        // page becomes visible again.
        owner.loadFuture = null;

        owner.card = card;

        ViewGroup container = (ViewGroup) owner.getView();
        // getView is null once the fragment's view is gone; detailView is then filled in but not
        // attached.
        if (container != null) {
            container.removeAllViews();
            container.addView(owner.detailView);
        }

        TextView tv = (TextView) owner.detailView.findViewById(R.id.card_content);

        owner.getApp().getRichTextEngine().display(tv, card.getContent());

        //
        // 设置标题
        //
        tv = (TextView) owner.detailView.findViewById(R.id.title);

        owner.getApp().getRichTextEngine().display(tv, card.getCardTitle());
    }

    @Override
    public void onSuccess(Object data) {
        showCard((PracticeCard) data);
    }

    @Override
    public Object doInBackground() throws ApiException2, NetworkException {
        return fetchCard();
    }

    protected PracticeCard fetchCard() throws ApiException2, NetworkException {
        // The API takes subject, card, stage, unlike this constructor's stage, subject, card
        // order.
        return owner.getApp().getAccountApi().fetchCard(subjectId, cardId, stageId);
    }
}
