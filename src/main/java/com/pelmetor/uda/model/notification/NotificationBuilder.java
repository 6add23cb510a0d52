/*
 * Collects a title and content, then turns them into a Notification for a given context.
 */
package com.pelmetor.uda.model.notification;

import android.app.Notification;
import android.content.Context;

public interface NotificationBuilder {
    void setTitle(CharSequence title);

    void setContent(CharSequence content);

    Notification build(Context context);
}
