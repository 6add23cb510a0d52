/*
 * Shared helpers for the user-centre tests: starting and resetting the stub API server, signing in
 * by phone or through the login screen, opening activities and the ones they start, typing,
 * clicking, reading view texts, and polling until a condition holds. Clicks idle the main looper,
 * and until keeps idling it in short steps, so work posted by the screens runs before the next
 * check.
 */
package com.pelmetor.uda.ucenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** What the user-centre screen tests share: the API stand-in, signing in, screens, waiting. */
final class U {
    private U() {
    }

    /**
     * Starts the stub server and resets its state, then returns the app.
     */
    static App app() {
        ApiServer.start();
        ApiServer.reset();
        return App.getInstance();
    }

    static App signIn(String phone, String password) throws Exception {
        return com.pelmetor.uda.search.Screens.signIn(phone, password);
    }

    /** Signs in through the login screen's QQ button: a new account with no phone, grade or school. */
    static App qqSignIn() throws Exception {
        App app = app();
        LoginActivity login = open(LoginActivity.class);
        // The sign-in counts as done once the login screen finishes.
        click(login, R.id.weixin_login);
        until(login::isFinishing);
        return app;
    }

    /** Waits for the list to show a row whose texts contain the text, and clicks that row. */
    static void clickRow(AbsListView list, String text) throws Exception {
        // The row is looked up again after the wait; subtracting the first visible position turns
        // the adapter position into a child index, so position 5 with rows shown from 3 is child
        // 2.
        until(() -> row(list, text) >= 0);
        int i = row(list, text);
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
        // Runs what the item click posted.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the list's rows, laid out as a tall screen would show them. */
    static String rows(AbsListView list) {
        // measure(0, 0) passes unspecified specs, and the 480 by 4000 layout makes room for many
        // rows as children, which only exist after layout.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return texts(list);
    }

    /**
     * Lays the list out, then returns the adapter position of the first child whose texts contain
     * the text, or -1.
     */
    private static int row(AbsListView list, String text) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    /**
     * Calls done until it returns true, giving up after 15 seconds with the latest toast in the
     * error; each round idles the main looper by 20 ms of its clock and sleeps 10 ms so background
     * threads can progress.
     */
    static void until(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(App.getInstance(), type));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity that the given one started last. */
    static Activity next(Activity from) throws Exception {
        // Consumes the intent the activity started and builds that class with it; the intent must
        // name a component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static String nextName(Activity from) {
        // Peeks without consuming; the short class name is relative to the package, such as
        // .ui.activity.MainActivity, or null when nothing was started.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void untilToast(String text) throws Exception {
        // showedToast matches any toast shown so far, not only the latest.
        until(() -> ShadowToast.showedToast(text));
    }

    static String texts(View view) {
        return com.pelmetor.uda.search.Screens.texts(view);
    }

    /**
     * The texts of the whole window, read through its decor view.
     */
    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }
}
