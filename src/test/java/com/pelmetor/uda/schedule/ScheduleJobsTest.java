/*
 * Drives the schedule tab of MainActivity, the lesson detail screen and the card pager through
 * Robolectric, against the server that Screens.signIn starts and resets. Each test opens its
 * screen with Screens.open and then polls with Screens.until, because loads finish asynchronously.
 * Several steps read the server back through app.getAccountApi() or the user profile, to confirm
 * that a click was saved and not only redrawn.
 */
package com.pelmetor.uda.schedule;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.texts;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.Preferences;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.PracticeSummary;
import com.pelmetor.uda.ui.BookPickerDialog;
import com.pelmetor.uda.ui.TourDialog;
import com.pelmetor.uda.ui.activity.LessonDetailActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.SectionPagerActivity;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.ui.activity.ssp.SSPRuleActivity;
import com.pelmetor.uda.search.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The schedule tab, a lesson's pieces and its cards, on the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {
    /**
     * Signed-in application set by setUp. Tests read preferences, the user profile and the account
     * API through it after UI actions.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        // signIn restarts and resets the server, logs in and sets subject 1, so each test begins
        // from the same data and the same user.
        app = Screens.signIn();
        // Writes the first-use flag as false before any screen is opened.
        app.getPreferences().setBoolean(Preferences.KEY_FIRST_USE, false);
    }

    @Test
    public void scheduleShowsWeeksSavesTargetPicksBookAndSwitchesSubject() throws Exception {
        final MainActivity main = open(MainActivity.class, intent(MainActivity.class).putExtra("current_tab", "ScheduleFragment"));
        // Waits for both the first lesson title and a TourDialog. The tour is kept in tip so it
        // can be dismissed later and the next dialog told apart from it.
        until(() -> texts(main).contains("一般现在时") && ShadowDialog.getLatestDialog() instanceof TourDialog);
        assertTrue(texts(main).contains("第2周"));
        Dialog tip = ShadowDialog.getLatestDialog();

        // Moving to the next week must show that week's lesson and also save the target on the
        // server. Polling fetchSchedule(701) until the target reads 2 checks the save, not just
        // the redraw.
        main.findViewById(R.id.week_next).performClick();
        until(() -> texts(main).contains("阅读入门") && app.getAccountApi().fetchSchedule(701).getTargetSchedule() == 2);

        // The subject is switched through the title popup; see pickSubject.
        pickSubject(main, 2);
        until(() -> ((TextView) main.findViewById(R.id.subject_title)).getText().toString().endsWith("数学"));
        // After the tour is dismissed, the test waits until a different dialog has become the
        // latest one. That dialog's rules button must start SSPRuleActivity.
        tip.dismiss();
        until(() -> ShadowDialog.getLatestDialog() != tip);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rules).performClick();
        assertEquals(SSPRuleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.choose_book).performClick();
        // The picker fills its list asynchronously, so the adapter count is polled before row 0 is
        // picked and confirmed.
        final BookPickerDialog picker = (BookPickerDialog) ShadowDialog.getLatestDialog();
        final ListView books = (ListView) picker.findViewById(R.id.list_books);
        until(() -> books.getAdapter().getCount() == 1);
        books.performItemClick(null, 0, 0);
        picker.findViewById(R.id.labelConfirm).performClick();
        until(() -> texts(main).contains("一元一次方程"));
        // Confirming must redraw the schedule with the chosen book's lesson and also store book
        // 702 for subject 2 in the user profile.
        assertEquals(702, app.getUserProfile().getBookIdBySubject(2));

        main.findViewById(R.id.adaptive_start).performClick();
        Intent adaptive = shadowOf(main).getNextStartedActivity();
        assertEquals(AdaptiveLearningActivity.class.getName(), adaptive.getComponent().getClassName());
        // The extra is read with a default of 0, so a missing practice mode fails the check
        // instead of passing by chance.
        assertEquals(8, adaptive.getIntExtra("_practice_mode", 0));

        pickSubject(main, 1);
        until(() -> texts(main).contains("阅读入门"));
        // Going back to subject 1 must replace the subject-2 lesson, not add to it, hence the
        // negative check.
        assertFalse(texts(main).contains("一元一次方程"));
        main.findViewById(R.id.week_prev).performClick();
        // Stepping back a week must save target 1, the reverse of the earlier next-week step.
        until(() -> app.getAccountApi().fetchSchedule(701).getTargetSchedule() == 1);
    }

    @Test
    public void lessonListsPiecesStartsPracticeAndOpensCards() throws Exception {
        final LessonDetailActivity lesson = open(LessonDetailActivity.class, intent(LessonDetailActivity.class)
                .putExtra("arg_lesson_id", 801).putExtra("arg_title", "一般现在时"));
        final ListView list = (ListView) lesson.findViewById(R.id.list);
        // Once loaded, the list holds one piece. Its title has a left drawable and no right one
        // until the card has been viewed.
        until(() -> list.getChildCount() == 1);
        final TextView piece = (TextView) list.getChildAt(0).findViewById(R.id.piece_title);
        assertEquals("概念卡片", piece.getText().toString());
        assertNotNull(piece.getCompoundDrawables()[0]);
        assertNull(piece.getCompoundDrawables()[2]);

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent cards = shadowOf(lesson).getNextStartedActivity();
        assertEquals(SectionPagerActivity.class.getName(), cards.getComponent().getClassName());
        // The card ids travel as a JSON array string, the same form the pager test passes in by
        // hand.
        assertEquals("[{\"card_id\":1001}]", cards.getStringExtra("_card_id_list"));
        // Card 1001 is fetched through the API before the pager's RESULT_OK is delivered. The wait
        // on the right-hand drawable then checks that the result makes the list reload.
        app.getAccountApi().fetchCard(801, 1001, 1);
        shadowOf(lesson).receiveResult(cards, Activity.RESULT_OK, null);
        until(() -> ((TextView) list.getChildAt(0).findViewById(R.id.piece_title)).getCompoundDrawables()[2] != null);

        lesson.findViewById(R.id.button_action).performClick();
        Intent practice = shadowOf(lesson).getNextStartedActivity();
        assertEquals(QuestionInitActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(6, practice.getIntExtra("_practice_mode", 0));
        // Both extras default to 0 in the check, so either one missing fails.
        assertEquals(902, practice.getIntExtra("_practice_type", 0));

        // An unknown lesson id must end on the empty-content message rather than on a list.
        final LessonDetailActivity missing = open(LessonDetailActivity.class, intent(LessonDetailActivity.class)
                .putExtra("arg_lesson_id", 9999).putExtra("arg_title", "?"));
        until(() -> texts(missing).contains("这节课还没有内容"));
    }

    @Test
    public void cardsLoadWhenShownAndAreCollectedAndShared() throws Exception {
        // The pager is given two card ids.
        final SectionPagerActivity pager = open(SectionPagerActivity.class, intent(SectionPagerActivity.class)
                .putExtra("_subject", 1).putExtra("arg_lesson_id", 801).putExtra("arg_target_title", "一般现在时")
                .putExtra("_card_id_list", "[{\"card_id\":1001},{\"card_id\":1011}]"));
        until(() -> texts(pager).contains("动词加 s 或 es"));
        // The second card's text must be absent before the page turns, which shows that only the
        // shown card is loaded.
        assertFalse(texts(pager).contains("移项要变号"));
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(1);
        // Turning to page 1 is what loads the second card.
        until(() -> texts(pager).contains("移项要变号"));

        pager.findViewById(R.id.button_shopping).performClick();
        // Collecting reports only through a toast, so the test waits on the latest toast text.
        until(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        pager.findViewById(R.id.button_more).performClick();
        // The more button opens the share dialog, and sharing from it ends in the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq).performClick();
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a subject from the schedule's title menu. */
    private static void pickSubject(MainActivity main, int subject) {
        // The title menu is a popup window, found through the application's shadow rather than the
        // activity.
        main.findViewById(R.id.subject_title).performClick();
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.items);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Matches on PracticeSummary.getId(), not on position, so grid order does not matter.
            // If no item has the id, nothing is clicked and the caller's wait times out.
            if (((PracticeSummary) grid.getAdapter().getItem(i)).getId() == subject) {
                grid.performItemClick(null, i, 0);
            }
        }
    }
}
