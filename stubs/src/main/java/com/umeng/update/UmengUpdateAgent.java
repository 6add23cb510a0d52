// Stand-in for Umeng update's UmengUpdateAgent: every check reports "no update" to the listener
// on the main looper (there is no update server).
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    static final int STATUS_NO_UPDATE = 1;

    private static boolean checkConfig = true;
    private static boolean autoPopup = true;
    private static UmengUpdateListener listener;

    public static void setUpdateCheckConfig(boolean check) {
        checkConfig = check;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener l) {
        listener = l;
    }

    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
                }
            });
        }
    }
}
