/*
 * Push message that, when mail_from is 98, yields the message center intent followed by the
 * message detail intent.
 */
package com.pelmetor.uda.ui.notification;

import android.content.Context;
import android.content.Intent;

import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgDetailActivity;

import org.json.JSONObject;

public class MsgDetailMessage extends PushMessage {
    private int mailFrom;

    public MsgDetailMessage(JSONObject json) {
        super(json);
        mailFrom = json.optInt("mail_from");
    }

    @Override
    protected Intent[] createIntents(Context context) {
        // Any other mail_from, including a missing one read as 0, returns null and opens no
        // screens.
        if (mailFrom != 98) {
            return null;
        } else {
            Intent centerIntent = new Intent(context, MsgCenterActivity.class);
            Intent detailIntent = new Intent(context, MsgDetailActivity.class);
            return new Intent[] { centerIntent, detailIntent };
        }
    }
}
