/*
 * Tests the plan tab of MainActivity and its event, gain and subject-plan editors for a signed-in
 * account. Data is seeded through the account API, and the screen is driven by text found in the
 * view tree. Results are read back from each editor's result intent and also from the account API
 * for today or yesterday. Each test begins signed in with the first-use flag off. Local helpers
 * build events, read today's events, and find the pager page or text view that shows a given text.
 */
package com.pelmetor.uda.schedule;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.texts;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.Preferences;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.model.plan.DailyGain;
import com.pelmetor.uda.model.plan.EventItem;
import com.pelmetor.uda.model.plan.PlanEvent;
import com.pelmetor.uda.model.plan.SubjectPlan;
import com.pelmetor.uda.search.Screens;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.plan.EditorEventActivity;
import com.pelmetor.uda.ui.activity.plan.EditorGainActivity;
import com.pelmetor.uda.ui.activity.plan.EditorSubjectPlanActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

/** The plan tab and its three editors, on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PlanJobsTest {
    /**
     * Today as yyyy-MM-dd in the default time zone, fixed when the test instance is made.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private App app;

    @Before
    public void setUp() throws Exception {
        app = Screens.signIn();
        // With first use off, MainActivity shows the home screen instead of finishing for the
        // intro.
        app.getPreferences().setBoolean(Preferences.KEY_FIRST_USE, false);
    }

    @Test
    public void planShowsTheDayTogglesAndRemovesEventsAndSwitchesSubject() throws Exception {
        EventItem daily = event("背单词");
        // Rule 1 makes the event daily. Although it is added yesterday, it also appears in today's
        // plan.
        daily.setRule(1);
        // Yesterday is taken as exactly 24 hours before now.
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        app.getAccountApi().addEvent(daily, yesterday);
        app.getAccountApi().addEvent(event("跑步"), new Date());
        app.getAccountApi().saveGain(DailyGain.fromJson(new JSONObject("{\"text\":\"学会了一般现在时\",\"emotion\":2}")), new Date());
        final MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        final ViewPager pager = (ViewPager) main.findViewById(R.id.plan_pager);
        until(() -> pager.getAdapter() != null && texts(pager).contains("跑步") && texts(pager).contains("数学"));
        // Fifteen day pages with the current page at index 7, leaving seven on either side.
        assertEquals(15, pager.getAdapter().getCount());
        assertEquals(7, pager.getCurrentItem());
        final View page = page(pager, "背单词");
        assertTrue(texts(page).contains("学会了一般现在时"));

        ((View) find(page, "背单词").getParent()).findViewById(R.id.event_check).performClick();
        // The check box is reached through the parent row of the event's text. Clicking it marks
        // only today's copy done; yesterday's stays undone, as checked below.
        until(() -> events().get(0).isDone());
        find(page, "跑步").performLongClick();
        // For the one-off event, the positive button deletes it, after which today keeps only the
        // daily event.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        until(() -> !texts(page).contains("跑步") && events().size() == 1);
        // The daily event is done today only, and 只删除今天 takes it from today only.
        assertFalse(app.getAccountApi().getDailyPlan(yesterday).getEvents().get(0).isDone());
        find(page, "背单词").performLongClick();
        assertEquals("只删除今天", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.negative_button)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        until(() -> !texts(page).contains("背单词") && events().isEmpty());
        assertEquals("背单词", app.getAccountApi().getDailyPlan(yesterday).getEvents().get(0).getText());

        // Tapping a subject on the page switches the account's subject to 2 and starts an intent
        // carrying current_tab ScheduleFragment.
        find(page, "数学").performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("ScheduleFragment", shadowOf(main).getNextStartedActivity().getStringExtra("current_tab"));
        assertEquals(2, app.getAccountInfo().getSubjectId());
    }

    @Test
    public void cancellingAOneOffEventAfterADailyOneLeavesBothAsTheyWere() throws Exception {
        EventItem daily = event("背单词");
        daily.setRule(1);
        app.getAccountApi().addEvent(daily, new Date());
        app.getAccountApi().addEvent(event("跑步"), new Date());
        final MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        final ViewPager pager = (ViewPager) main.findViewById(R.id.plan_pager);
        until(() -> pager.getAdapter() != null && texts(pager).contains("跑步"));
        View page = page(pager, "背单词");
        find(page, "背单词").performLongClick();
        // The first dialog is left through its message view and the second through its negative
        // button; neither may change the plan.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_view).performClick();
        find(page, "跑步").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
        // Nothing is expected to change, so there is no state to poll for. The test waits a fixed
        // 500 ms, then checks that both events remain and neither is done.
        final long settled = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > settled);
        assertEquals(2, events().size());
        assertTrue(texts(page).contains("背单词"));
        for (PlanEvent e : events()) {
            assertFalse(e.getText(), e.isDone());
        }
    }

    @Test
    public void aDayWithoutEventsStillShowsItsSubjectsAndTheAddButton() throws Exception {
        final MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        // An empty day must still list its subjects and the add button.
        until(() -> texts(main).contains("数学") && texts(main).contains("+ 添加任务"));
    }

    @Test
    public void eventEditorCountsRefusesEmptyAndSavesTheType() throws Exception {
        // arg_date equal to arg_today opens the editor for today, where the type can be chosen.
        final EditorEventActivity editor = open(EditorEventActivity.class, intent(EditorEventActivity.class)
                .putExtra("arg_date", today).putExtra("arg_today", today));
        EditText content = (EditText) editor.findViewById(R.id.et_content);
        content.setText("读课文");
        assertEquals("17字", ((TextView) editor.findViewById(R.id.tv_content_count)).getText().toString());
        editor.findViewById(R.id.tv_date).performClick();
        // tv_date opens a popup window whose popup_content holds the type choices. 每天 picks the
        // rule checked below as 1.
        ViewGroup types = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_content);
        find(types, "每天").performClick();

        // Whitespace only counts as empty: save is refused with a toast and the editor stays open.
        content.setText("  ");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("你什么都没有写哦~", ShadowToast.getTextOfLatestToast());
        content.setText("读课文");
        editor.findViewById(R.id.btn_save).performClick();
        until(editor::isFinishing);
        // The event comes back as JSON under res_event with RESULT_OK. It carries the same id as
        // today's first stored event.
        EventItem saved = EventItem.fromJson(new JSONObject(shadowOf(editor).getResultIntent().getStringExtra("res_event")));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(1, saved.getRule());
        assertEquals(saved.getId(), events().get(0).getId());
        assertEquals("读课文", events().get(0).getText());
    }

    @Test
    public void eventEditorOnAPastDayKeepsTheEventsTypeAndSaves() throws Exception {
        final EditorEventActivity editor = open(EditorEventActivity.class, intent(EditorEventActivity.class)
                .putExtra("arg_date", LocalDate.now().minusDays(1).toString()).putExtra("arg_today", today));
        // On a past day the type control is hidden. The event keeps EventItem's default rule and
        // is stored under that day.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.tv_date).getVisibility());
        ((EditText) editor.findViewById(R.id.et_content)).setText("补昨天的作业");
        editor.findViewById(R.id.btn_save).performClick();
        until(editor::isFinishing);
        EventItem saved = EventItem.fromJson(new JSONObject(shadowOf(editor).getResultIntent().getStringExtra("res_event")));
        assertEquals(new EventItem().getRule(), saved.getRule());
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        assertEquals("补昨天的作业", app.getAccountApi().getDailyPlan(yesterday).getEvents().get(0).getText());
    }

    @Test
    public void gainEditorSavesAndReturnsTheText() throws Exception {
        final EditorGainActivity editor = open(EditorGainActivity.class, intent(EditorGainActivity.class)
                .putExtra("arg_day", today).putExtra("arg_gain_json", "{\"text\":\"\",\"emotion\":0}"));
        ((EditText) editor.findViewById(R.id.et_content)).setText("会用 does 了");
        // The gain starts empty; the saved text is returned under res_gain and becomes today's
        // gain.
        editor.findViewById(R.id.btn_save).performClick();
        until(editor::isFinishing);
        assertEquals("会用 does 了", shadowOf(editor).getResultIntent().getStringExtra("res_gain"));
        assertEquals("会用 does 了", app.getAccountApi().getDailyPlan(new Date()).getGain().getText());
    }

    @Test
    public void subjectPlanTogglesPacksSavesAndSwipesAway() throws Exception {
        final EditorSubjectPlanActivity editor = open(EditorSubjectPlanActivity.class, intent(EditorSubjectPlanActivity.class).putExtra("arg_day", today));
        final ListView days = (ListView) editor.findViewById(R.id.listview);
        // Rows appear only after loading, so the test waits before clicking.
        until(() -> days.getChildCount() > 0);
        View english = find(days.getChildAt(0), "英语");
        english.performClick();
        // Clicking 英语 in the first row turns it off, as isSelected shows.
        assertFalse(english.isSelected());
        editor.findViewById(R.id.btn_save).performClick();
        until(editor::isFinishing);
        SubjectPlan day = SubjectPlan.fromJson(new JSONObject(shadowOf(editor).getResultIntent().getStringExtra("res_subject_plan")));
        // The returned plan is for today's weekday, numbered as LocalDate does, from Monday 1 to
        // Sunday 7.
        assertEquals(LocalDate.now().getDayOfWeek().getValue(), day.getWeekDay());
        // After the save, the weekly plan's first day and first subject must be 英语 and off.
        PracticeSummary monday = app.getAccountApi().getWeeklySubjectPlan().getDayPlans().get(0).getSubjects().get(0);
        assertEquals("英语", monday.getName());
        assertFalse(monday.isSelected());

        final EditorSubjectPlanActivity swiped = open(EditorSubjectPlanActivity.class, intent(EditorSubjectPlanActivity.class).putExtra("arg_day", today));
        View layout = swiped.findViewById(R.id.swipe_layout);
        long t = SystemClock.uptimeMillis();
        // Each step pairs an action with a y value, at x 10 and one shared event time: down at 0,
        // moves to 100 and 2000, up at 2000. This long downward drag must close the editor.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 2000}, {MotionEvent.ACTION_UP, 2000}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 10, step[1], 0));
        }
        until(swiped::isFinishing);
    }

    private static EventItem event(String text) {
        EventItem item = new EventItem();
        item.setText(text);
        return item;
    }

    /**
     * Read from the account API, not from the screen.
     */
    private List<PlanEvent> events() throws Exception {
        return app.getAccountApi().getDailyPlan(new Date()).getEvents();
    }

    /** The pager's page that shows the text. */
    private static View page(ViewPager pager, String text) {
        // Returns null when no child holds the text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (find(pager.getChildAt(i), text) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The first text view under the view that shows the text. */
    private static TextView find(View view, String text) {
        // Compares the text as a String, depth-first, so when a text appears twice the one earlier
        // in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
