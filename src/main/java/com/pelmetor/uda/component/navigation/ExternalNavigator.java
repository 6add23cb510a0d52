/*
 * Both methods start an activity outside the app from the given activity; only rating handles the
 * case where no app can take the intent.
 */
package com.pelmetor.uda.component.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelmetor.uda.R;

/**
 * Leaves the app for another one: the market page to rate this app, or the system share sheet.
 */
public final class ExternalNavigator {

    public static void rateApp(Activity activity) {
        try {
            // The market URI names this app by its package name, so the store opens on this app's
            // own listing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // Without a store app the intent can't resolve, so a short toast is shown instead of a
            // crash.
            Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        // Shares only the app name as plain text, in a chooser with no title.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
