// Stand-in for Umeng analytics' MobclickAgent: records the setting, sends nothing.
package com.umeng.analytics;

public class MobclickAgent {
    private static boolean activityDurationTrack = true;

    public static void openActivityDurationTrack(boolean enabled) {
        activityDurationTrack = enabled;
    }
}
