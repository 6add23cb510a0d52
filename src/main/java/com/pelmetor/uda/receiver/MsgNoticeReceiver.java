/*
 * Starts MsgNoticeService for every broadcast it receives, using the receiving context, whatever
 * the intent's action or extras.
 */
package com.pelmetor.uda.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.service.MsgNoticeService;

public class MsgNoticeReceiver extends BroadcastReceiver {
	public MsgNoticeReceiver(){
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service=new Intent(context,MsgNoticeService.class);
		context.startService(service);
	}

}
