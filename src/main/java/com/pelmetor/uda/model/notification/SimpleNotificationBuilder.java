/*
 * Stores the title and content until build, which wraps the intent in a PendingIntent and returns
 * an auto-cancelling notification with the app's small star icon.
 */
package com.pelmetor.uda.model.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.SplashActivity;

/**
 * A plain notification that is removed once tapped; tapping starts the given intent, by default
 * SplashActivity.
 */
public class SimpleNotificationBuilder implements NotificationBuilder {
    private final Intent intent;
    private CharSequence title;
    private CharSequence content;

    public SimpleNotificationBuilder() {
        this(null);
    }

    public SimpleNotificationBuilder(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void setContent(CharSequence content) {
        this.content = content;
    }

    @Override
    public Notification build(Context context) {
        Intent target = intent != null ? intent : new Intent(context, SplashActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for matching intents
        // and replaces its extras. So two notifications built with the same target both open with
        // the newer one's extras.
        PendingIntent pending = PendingIntent.getActivity(context, 0, target, PendingIntent.FLAG_UPDATE_CURRENT);
        return new Notification.Builder(context).setSmallIcon(R.drawable.ic_star_tiny).setContentTitle(title)
                .setContentText(content).setContentIntent(pending).setAutoCancel(true).build();
    }
}
