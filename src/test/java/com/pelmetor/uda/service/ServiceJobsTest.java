/*
 * Covers three notification paths. MsgNoticeService arms a weekly reminder alarm relative to the
 * stored launch time. ScheduleReceiver starts MsgWakeupService, whose message is not shown again
 * on a second run. PushPayloadReceiver turns a push payload into a notification and, when opened,
 * into the screen the payload names. Notifications are read back from the shadowed
 * NotificationManager by id, and the activity each opens is read from its content PendingIntent.
 */
package com.pelmetor.uda.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.receiver.PushPayloadReceiver;
import com.pelmetor.uda.receiver.ScheduleReceiver;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;

/** The weekly reminder, the wake-up message and push messages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * The notification manager the services post to, read back by notification id in each test.
     */
    private final App app = App.getInstance();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Returns the class of the activity a notification's tap starts, read from the intent saved in
     * its content PendingIntent.
     */
    private String openedBy(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void weeklyReminderIsArmedFromTheLaunchTimeAndShownOnSaturdayEvening() throws Exception {
        // Starting the app starts MsgNoticeService, so it is the first service the shadow
        // recorded.
        assertEquals(MsgNoticeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The launch time stored at start-up is what the alarm is computed from; 0 is only the
        // read's default.
        long launch = app.getPreferences().getLong("KEY_LAUNCH_TIME", 0);
        // A start command makes the service arm its alarm.
        Robolectric.buildService(MsgNoticeService.class).create().startCommand(0, 1);
        long at = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
        Calendar slot = Calendar.getInstance();
        slot.setTimeInMillis(at);
        assertEquals(Calendar.SATURDAY, slot.get(Calendar.DAY_OF_WEEK));
        assertEquals(20, slot.get(Calendar.HOUR_OF_DAY));
        // The alarm falls on a Saturday at 20:00 between one and two weeks after launch; 7 * 24 *
        // 3600 * 1000 is 604,800,000 ms, and the L suffix keeps the products long.
        assertTrue(at - launch >= 7 * 24 * 3600 * 1000L && at - launch < 14 * 24 * 3600 * 1000L);
        // Arming alone posts nothing under the reminder's id 8080.
        assertNull(shadowOf(nm).getNotification(8080));

        // The app reads the wall clock itself, so the slot's start (which shows the reminder when
        // the alarm fires at that time) is driven through the service's own show step.
        MsgNoticeService service = Robolectric.buildService(MsgNoticeService.class).create().get();
        // showNotification is private, so it is reached by reflection.
        Method show = MsgNoticeService.class.getDeclaredMethod("showNotification");
        show.setAccessible(true);
        show.invoke(service);
        Notification n = shadowOf(nm).getNotification(8080);
        assertEquals(app.getString(R.string.msg_notice_header), shadowOf(n).getContentTitle());
        // The reminder has the header string as its title and opens SplashActivity when tapped.
        assertEquals(SplashActivity.class.getName(), openedBy(n));

        // A start after the slot has passed arms the next week's slot.
        app.getPreferences().setLong("KEY_LAUNCH_TIME", System.currentTimeMillis() - 30 * 24 * 3600 * 1000L);
        Robolectric.buildService(MsgNoticeService.class).create().startCommand(0, 2);
        slot.setTimeInMillis(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime);
        // The new alarm must lie ahead of now and still fall on a Saturday.
        assertTrue(slot.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(Calendar.SATURDAY, slot.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void wakeUpMessageComesFromScheduleReceiverAtMostOncePer20Hours() {
        Intent present = new Intent(Intent.ACTION_USER_PRESENT);
        // ACTION_USER_PRESENT may start more than one service, so the queue is drained until
        // MsgWakeupService turns up or it runs out.
        new ScheduleReceiver().onReceive(app, present);
        Intent start = shadowOf(app).getNextStartedService();
        while (start != null && !MsgWakeupService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertNotNull(start);
        MsgWakeupService service = Robolectric.buildService(MsgWakeupService.class, start).create().get();
        // onHandleIntent is called directly, so the work runs on the test thread and not on the
        // service's worker.
        service.onHandleIntent(start);
        CharSequence text = shadowOf(shadowOf(nm).getNotification(0)).getContentText();
        // The text must be one of the wakeup_msg array entries.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.wakeup_msg)).contains(text.toString()));
        // Clearing all notifications first means a null after the second run shows that run posted
        // nothing.
        nm.cancelAll();
        service.onHandleIntent(start);
        assertNull(shadowOf(nm).getNotification(0));
    }

    @Test
    public void pushMessageBecomesANotificationAndOpeningOneRoutesToItsScreen() {
        // The payload is JSON naming a target screen, a topic id, and the title and content to
        // show.
        String payload = "{\"target\":\"CommentFragment\",\"topic_id\":3,\"title\":\"新回复\",\"content\":\"老师回复了你\"}";
        new PushPayloadReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, payload));
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("老师回复了你", shadowOf(n).getContentText());
        assertEquals(MainActivity.class.getName(), openedBy(n));
        assertEquals(payload, shadowOf(n.contentIntent).getSavedIntent().getStringExtra("intenter"));

        // Opening the notification routes by the payload's target: CommentFragment maps to
        // CommentActivity, with topic_id 3 passed on.
        new PushPayloadReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, payload));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("topic_id", 0));
    }
}
