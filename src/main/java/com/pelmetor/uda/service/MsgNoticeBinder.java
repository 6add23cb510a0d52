/*
 * Binder returned by MsgNoticeService.onBind, holding a package-visible reference to that service
 * instance.
 */
package com.pelmetor.uda.service;

import android.os.Binder;

public class MsgNoticeBinder extends Binder {
	final MsgNoticeService service;
	public MsgNoticeBinder(MsgNoticeService service){
		this.service=service;
	}
}
