package com.pelmetor.uda.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.pelmetor.uda.service.MsgWakeupService;

/**
 * Hands each broadcast to MsgWakeupService while holding a wake lock; the service completes the
 * hand-off with completeWakefulIntent.
 */
public class ScheduleReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, MsgWakeupService.class));
    }
}
