/*
 * Posts one notification whose text is a random entry of the wakeup_msg string array, at most once
 * every 20 hours, with the last post time kept in app preferences. Whatever happens, the intent is
 * handed back to ScheduleReceiver.completeWakefulIntent in the finally block.
 */
package com.pelmetor.uda.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.notification.NotificationBuilder;
import com.pelmetor.uda.model.notification.SimpleNotificationBuilder;
import com.pelmetor.uda.receiver.ScheduleReceiver;

public class MsgWakeupService extends IntentService {
    public MsgWakeupService() {
        super("MsgWakeupService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            long lastWakeup = App.getInstance().getPreferences().getLong("wakeup_msg",0);
            long currentMillis = System.currentTimeMillis();
            // 20 * 3600 * 1000 is 72,000,000 ms, which fits in an int. The preference defaults to
            // 0, so the very first run always passes this check.
            if(currentMillis - lastWakeup < 20 * 3600 * 1000) { //20小时
                return;
            }

            // The timestamp is stored before the notification is built, so if building throws, the
            // next attempt still waits the full 20 hours.
            App.getInstance().getPreferences().setLong("wakeup_msg", currentMillis);

            String[] quotes =  getResources().getStringArray(R.array.wakeup_msg);
            // Math.random() is in [0, 1), so idx runs from 0 to length - 1. For example, 0.99 with
            // 5 entries gives 4.
            int idx = (int) (Math.random() * quotes.length);

            NotificationBuilder notification = new SimpleNotificationBuilder();
            notification.setTitle(getString(R.string.app_name));
            notification.setContent(quotes[idx]);
            // A fixed id of 0 makes each new notification replace the previous one.
            NotificationManagerCompat.from(this).notify(0, notification.build(this));
        } catch (Exception e) {

        } finally {
            ScheduleReceiver.completeWakefulIntent(intent);
        }
    }
}
