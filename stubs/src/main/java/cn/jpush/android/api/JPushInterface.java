// Stand-in for the JPush SDK's JPushInterface: init, alias and tags are recorded in the "jpush"
// preferences; no push server is reached. The app's receiver gets pushes as broadcasts with the
// actions and extra below.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean statisticsEnabled = true;

    public static void setStatisticsEnable(boolean enabled) {
        statisticsEnabled = enabled;
    }

    public static void init(Context context) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("init", true).apply();
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias)
                .putStringSet("tags", tags == null ? null : new HashSet<String>(tags)).apply();
    }
}
