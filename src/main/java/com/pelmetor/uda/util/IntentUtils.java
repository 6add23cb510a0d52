package com.pelmetor.uda.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Intent and view helpers that differ between platform versions (callers also knew it as Compat).
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** Starts the intents as one back stack; outside an activity the first starts a new task. */
    public static void startActivities(Context context, Intent[] intents) {
        if (!(context instanceof android.app.Activity)) {
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivities(intents);
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
