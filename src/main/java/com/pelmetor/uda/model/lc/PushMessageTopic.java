/*
 * Push message for a forum topic. It reads topic_id from the message data and builds a
 * notification that opens MainActivity with a path pointing at that topic.
 */
package com.pelmetor.uda.model.lc;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PushMessage;
import com.pelmetor.uda.ui.activity.MainActivity;

import org.json.JSONObject;

public class PushMessageTopic extends PushMessage {

    public int getTopicId(){
        JSONObject data=getData();
        // Returns 0 when the message has no data object or the data lacks a numeric topic_id.
        return (data==null)?0:data.optInt("topic_id");
    }

    public PushMessageTopic(JSONObject aJsonObject) {
        super(aJsonObject);
    }

    @Override
    public Notification buildNotification(Context context) {
        // The large icon is decoded from the application's resources rather than the passed
        // context.
        Bitmap largeIcon = BitmapFactory.decodeResource(App.Instance().getResources() , R.drawable.ic_launcher);
        // Sound and lights use the system defaults, and the body serves as both ticker and content
        // text. Auto-cancel dismisses the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo_64)
                .setLargeIcon(largeIcon)
                .setOngoing(false)
                .setTicker(getBody())
                .setContentTitle(getTitle())
                .setContentText(getBody())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true);
        Intent intent = new Intent(context, MainActivity.class);
        // MainActivity receives the route in the _path extra, e.g. "/lc/topic/42". A message
        // without a topic id yields "/lc/topic/0".
        intent.putExtra("_path", "/lc/topic/" + getTopicId());
        // The topic id is the request code, so each topic gets its own PendingIntent and
        // FLAG_UPDATE_CURRENT only refreshes the _path extra for the same topic.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, getTopicId(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }
}
