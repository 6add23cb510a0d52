/*
 * Drives up to five screens in a row, building each activity from the intent the previous one
 * started, beginning with the package's launch intent. After setup, the main looper is idled in
 * 100 ms steps for up to 5 seconds until a new activity start is recorded. The introduction screen
 * is first swiped past its last page. Each screen's visible texts are printed, and the loop ends
 * early when no intent arrives.
 */
package com.pelmetor.uda;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.ui.activity.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stub.server.ApiServer;

/**
 * The README's start command: starts the API stand-in, launches the app from its launcher, follows
 * each activity it starts and prints each screen's class and visible texts. Not a test (the suite
 * skips it); run it with -Dtest=LaunchExample.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void launch() throws Exception {
        ApiServer.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            // The started intent names a class; asSubclass fails at once if that class is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Cleared so the wait below only ends on an intent that this screen starts.
            intent = null;
            if (activity instanceof IntroductionActivity) {
                swipeLastPage((IntroductionActivity) activity);
            }
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            StringBuilder texts = new StringBuilder();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + type.getName() + texts);
        }
    }

    /** A person swipes on through the introduction's last page. */
    private static void swipeLastPage(IntroductionActivity intro) {
        List<Fragment> pages = intro.getSupportFragmentManager().getFragments();
        // The last fragment the manager holds is taken as the last introduction page.
        View last = pages.get(pages.size() - 1).getView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Four events 20 ms apart make a right-to-left drag: down at x 400, moves to 300 and
            // 200, and up at 100, all at y 300.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            last.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 400 - i * 100, 300, 0));
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and everything under them are skipped, and empty texts are left out.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
