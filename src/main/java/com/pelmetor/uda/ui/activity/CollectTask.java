/*
 * Runs the add-collection call for a card as a BackgroundTask. The activity supplies the API and
 * the subject. Success shows a short toast, and failure goes to the activity's handleError.
 */
package com.pelmetor.uda.ui.activity;

import android.widget.Toast;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.lesson.PracticeCard;

/** Adds the shown card to the user's collection. */
class CollectTask extends BackgroundTask {
    final SectionPagerActivity activity;
    final PracticeCard card;

    CollectTask(SectionPagerActivity activity, PracticeCard card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public Object doInBackground() throws Exception {
        // The collection is keyed by the activity's current subject plus the card's kind and id.
        // The null return carries no data to onSuccess.
        activity.getApp().getAccountApi().addCollection(activity.getSubject(), card.getKind(), card.getId());
        return null;
    }

    @Override
    public void onSuccess(Object data) {
        // The toast is shown with the activity as context.
        Toast.makeText(activity, "已收藏", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Exception e) {
        activity.handleError(e);
    }
}
