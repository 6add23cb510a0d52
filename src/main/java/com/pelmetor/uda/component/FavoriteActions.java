/*
 * Toggles an item's favourite state. The target state is the opposite of item.isCollected(), read
 * on the calling thread, and the add or delete call runs on the task executor. Only on success are
 * the item and the button updated; a failure leaves both as they were and shows the error.
 */
package com.pelmetor.uda.component;

import android.app.Activity;
import android.view.View;

import com.pelmetor.uda.App;
import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.model.Shareable;

/** Collects or uncollects an item (a question, a video) and marks its favourite button. */
public class FavoriteActions {

    public void toggleFavorite(final Activity activity, final int subject, final Shareable item, final View button) {
        // Read once, so the background call and the later UI update use the same state even if the
        // item changes in the meantime.
        final boolean collect = !item.isCollected();
        new BackgroundTask() {
            @Override
            public Object doInBackground() throws Exception {
                if (collect) {
                    App.getInstance().getAccountApi().addCollection(subject, item.getItemType(), item.getTargetId());
                } else {
                    App.getInstance().getAccountApi().deleteCollection(subject, item.getItemType(), item.getTargetId());
                }
                return null;
            }

            @Override
            public void onSuccess(Object data) {
                item.setCollected(collect);
                button.setSelected(collect);
            }

            @Override
            public void onError(Exception e) {
                App.getInstance().handleError(activity, e);
            }
        }.execute(App.getInstance().getTaskExecutor());
    }
}
