package com.pelmetor.uda.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelmetor.uda.App;
import com.pelmetor.uda.ui.activity.SplashActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Posts a weekly reminder. The base time is stored under KEY_LAUNCH_TIME, and each slot is
 * Saturday at 20:00 in the week after that base.
 */
public class MsgNoticeService extends Service {
	/**
	 * Fixed id, so a repeat notify replaces the earlier reminder and onDestroy can cancel it.
	 */
	private int notificationId=8080;
	private final IBinder binder=new MsgNoticeBinder(this);
	private NotificationManager notificationManager;
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	Date currentDate=new Date();
	Calendar calendar=new GregorianCalendar();
	
	public MsgNoticeService(){
	
	}
	
	private void showNotification(){
		Intent intent=new Intent(getApplicationContext(),SplashActivity.class);
		PendingIntent pendingIntent=PendingIntent.getActivity(getApplicationContext(),0, intent, 0);
		Notification notification=new Notification.Builder(getApplicationContext()).setSmallIcon(2130837702).setTicker("this is notification")
				.setWhen(System.currentTimeMillis()).setContentTitle(getResources().getText(2131427470)).setContentText(getResources().getText(2131427469))
				.setContentIntent(pendingIntent).build();
		notification.sound=null;
		// Auto-cancel removes the reminder once it is tapped. Tapping opens SplashActivity.
		notification.flags=Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
	}
	
	private void scheduleAlarm(long time){
		if(alarmIntent==null){
			alarmIntent=PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(),MsgNoticeService.class), 0);
		}
		if(alarmManager==null){
			alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
		}
		// Cancelling first keeps at most one pending alarm for this service. RTC_WAKEUP uses
		// wall-clock time and wakes the device.
		alarmManager.cancel(alarmIntent);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent);
	}
	private long getLaunchTime(){
		// Reads 0 when no base time has been saved yet.
		return App.getInstance().getPreferences().getLong("KEY_LAUNCH_TIME",0L);
	}
	private void saveLaunchTime(long time){
		App.getInstance().getPreferences().setLong("KEY_LAUNCH_TIME",time);
	}
	/**
	 * Moves one week past the given time, then shifts to Saturday 20:xx; minutes and seconds are
	 * kept. For example, a Wednesday (day 4) at 15:30 gives next week's Wednesday plus (7-4)*24h +
	 * (20-15)h = 77h, which is Saturday 20:30. For 22:00 the hour term is -2h, so the result still
	 * lands on Saturday 20:00.
	 */
	private long nextNotifyTime(long time){
		currentDate.setTime(time);
		calendar.setTimeInMillis(time);
		int dayOfWeek=calendar.get(Calendar.DAY_OF_WEEK);
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		time=addOneWeek(time);
		// move to Saturday 20:00 unless the time already falls in that hour
		if(dayOfWeek!=Calendar.SATURDAY||hour<20||hour>=21){
			long offset=(Calendar.SATURDAY-dayOfWeek)*24*3600*1000
						+(20-hour)*3600*1000;
			time+=offset;
		}
		return time;
	}
	private long addOneWeek(long time){
		return time+7*24*3600*1000;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	@Override
	public void onCreate(){
		notificationManager=(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}
	@Override
	public void onDestroy(){
		notificationManager.cancel(notificationId);
	}
	/**
	 * A start within two minutes either side of the slot shows the reminder. Any start from two
	 * minutes before the slot onward uses that slot (and any later slots already reached) up: the
	 * latest one is saved as the new base and an alarm is armed for the following week. An earlier
	 * start arms an alarm for the slot instead.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		long launchTime=getLaunchTime();
		long currentTime=System.currentTimeMillis();
		long nextTime=nextNotifyTime(launchTime);
		if(currentTime>=nextTime-2*60*1000){
			if(currentTime<=nextTime+2*60*1000)
				showNotification();
			while(currentTime>=nextNotifyTime(nextTime)-2*60*1000)
				nextTime=nextNotifyTime(nextTime);
			saveLaunchTime(nextTime);
			scheduleAlarm(nextNotifyTime(nextTime));
		}else if(currentTime<nextTime){
			scheduleAlarm(nextTime);
		}
		// START_STICKY asks the system to restart the service if it is killed.
		return Service.START_STICKY;
	}
}
