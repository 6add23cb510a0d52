/*
 * Drives the app's start-up routes under Robolectric: the launch intent through SplashActivity and
 * the first-use intro into MainActivity, then the home tabs and the back key, then the routing
 * that sends a screen to login, profile completion, a pushed target or the splash. Each test opens
 * screens with the Screens helpers. It follows each screen to the next through started(), which
 * waits for the next intent an activity starts and consumes it. The @After method shuts down the
 * app's two executors between tests.
 */
package com.pelmetor.uda;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.signIn;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelmetor.uda.exception.ApiResponseException;
import com.pelmetor.uda.ui.activity.IntroductionActivity;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;
import com.pelmetor.uda.ui.TourDialog;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.plan.EditorSubjectPlanActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileFirstEditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stub.server.ApiServer;

/** From the launcher to home, the home tabs, and the interceptors' routing. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /** Lets this test's background work end before the next test's app starts. */
    @After
    public void drain() throws Exception {
        // Both executors are cast to ExecutorService, so each must be one. shutdown() lets queued
        // tasks finish but accepts no new ones, and each executor gets up to ten seconds to end
        // before the next test's app starts.
        for (Executor e : new Executor[] {App.getInstance().getTaskExecutor(), App.getInstance().getSerialExecutor()}) {
            ((ExecutorService) e).shutdown();
            ((ExecutorService) e).awaitTermination(10, TimeUnit.SECONDS);
        }
    }

    /**
     * Polls until the activity has started something, then takes that intent off the shadow's
     * queue. A later call therefore sees the following start. The condition uses peek so that
     * waiting does not consume the intent.
     */
    private static Intent started(Activity a) throws Exception {
        final Activity activity = a;
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartSignsInShowsTheIntroOnceAndOpensThePlanTab() throws Exception {
        // The splash alone must start MainActivity and leave a user profile on the app.
        ApiServer.start();
        App app = App.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Intent next = started(open(SplashActivity.class, launch));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(app.getUserProfile());

        MainActivity main = open(MainActivity.class, next);
        // While the intro is unseen, MainActivity finishes at once and starts IntroductionActivity
        // instead.
        assertTrue(main.isFinishing());
        IntroductionActivity intro = open(IntroductionActivity.class, started(main));
        List<Fragment> pages = intro.getSupportFragmentManager().getFragments();
        View last = pages.get(pages.size() - 1).getView();
        long t = SystemClock.uptimeMillis();
        // Four events 20 ms apart at y 300: DOWN at x 400, MOVE at 300 and 200, UP at 100.
        // Together they make a leftward swipe of 300 px on the last page.
        for (int i = 0; i < 4; i++) {
            last.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 3
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 400 - i * 100, 300, 0));
        }
        assertEquals(MainActivity.class.getName(), started(intro).getComponent().getClassName());
        // This call does not wait, so null means the swipe started MainActivity only once.
        assertNull("one swipe starts the home screen once", shadowOf(intro).getNextStartedActivity());

        // Opened again after the intro, MainActivity stays open on the plan tab, so the intro is
        // not shown twice.
        main = open(MainActivity.class, intent(MainActivity.class));
        assertFalse(main.isFinishing());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("PlanHomeFragment"));
    }

    @Test
    public void homeTabsBackTwiceAndTheReLoginDialog() throws Exception {
        // signIn() returns the App; clearing the first-use flag keeps MainActivity from turning to
        // the intro.
        signIn().getPreferences().setBoolean(Preferences.KEY_FIRST_USE, false);
        MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("current_tab", "PracticeIndexFragment"));
        assertVisible(main, "PracticeIndexFragment");
        // tabs and names are parallel arrays: clicking tabs[i] must show the fragment tagged
        // names[i].
        int[] tabs = {R.id.main_tab_learning, R.id.main_tab_scheduling, R.id.main_tab_plan, R.id.main_tab_ucenter};
        String[] names = {"SearchFragment", "ScheduleFragment", "PlanHomeFragment", "UCenterHomeFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertVisible(main, names[i]);
        }
        // The first back press leaves the activity open; the second, with the same KeyEvent,
        // finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());

        main = open(MainActivity.class, intent(MainActivity.class));
        // An ApiResponseException with message token makes MainActivity show a dialog. Its
        // positive button starts SplashActivity.
        main.handleError(new ApiResponseException("token"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertEquals(SplashActivity.class.getName(), started(main).getComponent().getClassName());
    }

    private static void assertVisible(FragmentActivity a, String tag) throws Exception {
        // The tagged fragment may not exist yet when the click returns, so the check waits for it
        // before asserting visibility.
        until(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        assertTrue(a.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
    }

    @Test
    public void interceptorsRouteToLoginProfileCompletionPushTargetsAndSplash() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        App app = App.getInstance();
        app.getPreferences().setBoolean(Preferences.KEY_FIRST_USE, false);
        // With the first-use flag off and nobody signed in, MsgCenterActivity is sent on to
        // LoginActivity.
        Intent login = started(open(MsgCenterActivity.class, intent(MsgCenterActivity.class)));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The listener stores either the profile or the exception in done[0]. Either one ends the
        // wait, so the test goes on whatever the fetch returned.
        final Object[] done = new Object[1];
        app.getAccountManager().fetchUser(new com.pelmetor.uda.api3.CompletionListener() {
            public void onSuccess(com.pelmetor.uda.profile.UserProfile p) { done[0] = p; }
            public void onError(Exception e) { done[0] = e; }
        });
        until(() -> done[0] != null);
        Intent wealth = intent(MyWealthActivity.class);
        // The login intent carries the blocked intent, written as an intent-scheme URI, under
        // pending_intent.
        login = started(open(MyWealthActivity.class, wealth));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(wealth.toUri(Intent.URI_INTENT_SCHEME), login.getStringExtra("pending_intent"));
        // After the fetch, MsgCenterActivity is routed to ProfileFirstEditActivity rather than
        // LoginActivity.
        assertEquals(ProfileFirstEditActivity.class.getName(),
                started(open(MsgCenterActivity.class, intent(MsgCenterActivity.class))).getComponent().getClassName());

        // The intenter extra is a JSON target. CommentFragment leads to CommentActivity with
        // topic_id passed on as an int, and afterwards the intenter preference is empty.
        Intent comment = started(open(MainActivity.class, intent(MainActivity.class)
                .putExtra("intenter", "{\"target\":\"CommentFragment\",\"topic_id\":3}")));
        assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(3, comment.getIntExtra("topic_id", 0));
        assertNull(app.getPreferences().getString("intenter"));
        assertEquals(SplashActivity.class.getName(), started(open(MainActivity.class,
                intent(MainActivity.class).putExtra("need_splash", true))).getComponent().getClassName());
    }

    @Test
    public void tourOnAScreenWithHintsIsShownOnce() throws Exception {
        signIn();
        Intent editor = intent(EditorSubjectPlanActivity.class).putExtra("arg_day", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        final EditorSubjectPlanActivity first = open(EditorSubjectPlanActivity.class, editor);
        until(() -> ShadowDialog.getLatestDialog() instanceof TourDialog);
        // Resetting ShadowDialog makes the null check below mean the second screen opened no
        // dialog at all.
        ShadowDialog.reset();
        final EditorSubjectPlanActivity second = open(EditorSubjectPlanActivity.class, editor);
        // Waiting for list rows keeps the check from running before the second screen has loaded.
        until(() -> ((android.widget.ListView) second.findViewById(R.id.listview)).getChildCount() > 0);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
