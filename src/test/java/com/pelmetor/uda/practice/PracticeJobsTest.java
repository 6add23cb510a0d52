/*
 * Exercises the practice flow for subject 1 against ApiServer. QuestionInitActivity loads a set
 * into the question DAO and starts the practice screen. Answers are clicked page by page, and
 * submit starts the result screen. The tests then check reviews, a restart and the clearing of the
 * stored set. Static helpers, shared with AdaptiveJobTest, run the main looper, find and click
 * views by their text, pick a pager page by its stem and follow one screen to the next. Every test
 * begins signed in.
 */
package com.pelmetor.uda.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.search.Screens;
import com.pelmetor.uda.ui.activity.practice.BrushActivity;
import com.pelmetor.uda.ui.activity.practice.HistoryReviewActivity;
import com.pelmetor.uda.ui.activity.practice.MockExamActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;
import com.pelmetor.uda.ui.activity.practice.PracticeReviewActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;
import com.pelmetor.uda.ui.activity.practice.SingleQuestionReviewActivity;
import com.pelmetor.uda.ui.fragment.practice.PracticeIndexFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The practice jobs, each from its screen, on the API stand-in (subject 1, English). */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    @Before
    public void signIn() throws Exception {
        Screens.signIn();
    }

    /**
     * Ten rounds, each advancing the main looper 50 ms and sleeping 20 ms, so background work can
     * post back between rounds. That comes to half a second of looper time.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. contentEquals
     * compares any CharSequence, so styled text matches too. Returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void click(View root, String text) throws Exception {
        // A text that is not found makes find return null, so this throws a NullPointerException.
        find(root, text).performClick();
        idle();
    }

    /** Shows page k of the practice and clicks the texts on the page that holds stem. */
    static void answer(Activity practice, int k, String stem, String... clicks) throws Exception {
        // The pager's children are not indexed by page, so the page is found by its stem text
        // rather than by position k.
        ViewPager pager = practice.findViewById(R.id.question_pager);
        pager.setCurrentItem(k);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Screens.texts(pager.getChildAt(i)).contains(stem)) {
                for (String c : clicks) click(pager.getChildAt(i), c);
                return;
            }
        }
        // Fails when no laid-out page holds the stem.
        throw new AssertionError("no page " + stem);
    }

    static Intent started(Activity from) throws Exception {
        Screens.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static Activity open(Intent intent) throws Exception {
        // The class is read back from the intent's component, so the intent must name an explicit
        // activity.
        Activity a = Screens.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        idle();
        return a;
    }

    static Intent practice(int mode, int type) {
        return Screens.intent(QuestionInitActivity.class).putExtra("_subject", 1).putExtra("_practice_type", type)
                .putExtra("_practice_mode", mode).putExtra("_practice_title", "练习");
    }

    /** Loads the set through the loading screen and opens the practice screen it starts. */
    static Activity start(int mode, int type) throws Exception {
        return open(started(Screens.open(QuestionInitActivity.class, practice(mode, type))));
    }

    /** Hands in the practice and returns the result screen's intent. */
    static Intent submit(Activity practice) throws Exception {
        practice.findViewById(R.id.submit).performClick();
        return started(practice);
    }

    /**
     * The number of questions in the DAO, that is, the stored set.
     */
    static int stored() throws Exception {
        return App.getInstance().getQuestionDao().count();
    }

    @Test
    public void practiceTabShowsStatsAndOpensCategory() throws Exception {
        // Handing in the mode 0, type 2000 set unanswered must give the tab one answer, none right
        // and one wrong.
        submit(start(0, 2000));
        // A bare FragmentActivity hosts PracticeIndexFragment, so the fragment runs without
        // MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PracticeIndexFragment()).commitNow();
        Screens.until(() -> host.findViewById(R.id.answer_stats) != null);
        assertEquals("1", ((TextView) host.findViewById(R.id.answer_stats)).getText().toString());
        assertEquals("0", ((TextView) host.findViewById(R.id.correct_stats)).getText().toString());
        assertEquals("1", ((TextView) host.findViewById(R.id.error_stats)).getText().toString());
        assertEquals("1道错题待复习", ((TextView) host.findViewById(R.id.open_review)).getText().toString());
        ListView list = host.findViewById(R.id.category_list);
        // Row 1 of the category list starts QuestionInitActivity in mode 0 with its title.
        list.performItemClick(null, 1, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QuestionInitActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("_practice_mode", -1));
        assertEquals("综合练习专项训练", intent.getStringExtra("_practice_title"));
    }

    @Test
    public void loadingScreenStoresTheSetAndOpensThePracticeForTheMode() throws Exception {
        // Each row holds a mode, a type and the count stored after loading. The counts run 6, 2,
        // 2, 6, 6 rather than adding up, so each load replaces the stored set.
        int[][] cases = {{0, 0, 6}, {5, 501, 2}, {6, 902, 2}, {7, 0, 6}, {9, 0, 6}};
        for (int[] c : cases) {
            Intent next = started(Screens.open(QuestionInitActivity.class, practice(c[0], c[1])));
            // Mode 0 opens BrushActivity; every other mode in the table opens MockExamActivity.
            assertEquals((c[0] == 0 ? BrushActivity.class : MockExamActivity.class).getName(), next.getComponent().getClassName());
            assertEquals(c[2], stored());
        }
        // Mode 7 with type 1 finishes the loading screen with the init-error toast and starts no
        // practice.
        Activity init = Screens.open(QuestionInitActivity.class, practice(7, 1));
        Screens.until(init::isFinishing);
        assertEquals(App.getInstance().getString(R.string.fragment_practice_init_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brushPracticeIsAnsweredTimedAndGraded() throws Exception {
        Activity brush = start(0, 0);
        answer(brush, 0, "She ___", "goes");
        answer(brush, 1, "Which words", "会");
        answer(brush, 2, "past tense", "不会");
        answer(brush, 3, "Tom __1__", "gets", "has");
        answer(brush, 4, "Lily has", "A dog", "Fish");
        answer(brush, 5, "the weather", "Sunny");
        // The ticker must have moved off 00:00 while the looper ran during the answers.
        assertNotEquals("00:00", ((TextView) brush.findViewById(R.id.ticker)).getText().toString());
        Activity result = open(submit(brush));
        // Four right out of six shows as 66%: the fraction is dropped, not rounded up to 67.
        assertEquals("66%", ((TextView) result.findViewById(R.id.prax_result_accuracy)).getText().toString());
        assertEquals("4", ((TextView) result.findViewById(R.id.prax_result_corrects)).getText().toString());
        assertEquals("2", ((TextView) result.findViewById(R.id.prax_result_mistakes)).getText().toString());
        ListView list = result.findViewById(R.id.result_list);
        // A ListView creates rows only once it is measured and laid out, so the list is laid out
        // 4000 px tall and pre-draw is fired before its texts are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getViewTreeObserver().dispatchOnPreDraw();
        String rows = Screens.texts(list);
        // Rows number each stem with a period and two spaces.
        assertTrue(rows, rows.contains("1.  She ___ to school every day.") && rows.contains("5.  What does Mimi like?")
                && rows.contains("6.  How is the weather?"));
    }

    @Test
    public void mockExamShowsTheScore() throws Exception {
        Activity exam = start(5, 501);
        answer(exam, 0, "She ___", "goes");
        answer(exam, 1, "past tense", "不会");
        Activity result = open(submit(exam));
        assertEquals("50", ((TextView) result.findViewById(R.id.prax_result_accuracy)).getText().toString());
    }

    @Test
    public void monthlyTestListeningKindsAreAnsweredAndGraded() throws Exception {
        // The second _subject extra replaces the first, so this runs subject 2 in mode 9.
        Activity exam = open(started(Screens.open(QuestionInitActivity.class, practice(9, 0).putExtra("_subject", 2))));
        answer(exam, 10, "结果是？", "7");
        answer(exam, 11, "差是？", "4");
        // Two of twelve is 16.7 percent, which the result screen shows as 17.
        Activity result = open(submit(exam));
        // Both right of the subject's twelve answerable items.
        assertEquals("17", ((TextView) result.findViewById(R.id.prax_result_accuracy)).getText().toString());
    }

    @Test
    public void resultScreenReviewsRestartsAndClearsTheSet() throws Exception {
        Intent resultIntent = submit(start(0, 0));
        Activity result = open(resultIntent);
        ListView list = result.findViewById(R.id.result_list);
        // Row 2 opens PracticeReviewActivity on page 2, the page that shows went.
        list.performItemClick(null, 2, 0);
        Activity review = open(started(result));
        assertEquals(PracticeReviewActivity.class, review.getClass());
        assertEquals(2, ((ViewPager) review.findViewById(R.id.question_pager)).getCurrentItem());
        assertTrue(Screens.texts(review).contains("went"));
        // 再练一次 starts the loading screen again but leaves the six stored questions in place.
        click(result.getWindow().getDecorView(), "再练一次");
        assertEquals(QuestionInitActivity.class.getName(), started(result).getComponent().getClassName());
        assertEquals(6, stored());
        // A second result screen built from the same intent and taken through destroy empties the
        // stored set. The count is polled until it reaches 0.
        ActivityController<PracticeResultActivity> again = Robolectric.buildActivity(PracticeResultActivity.class, resultIntent).setup();
        again.pause().stop().destroy();
        Screens.until(() -> stored() == 0);
    }

    @Test
    public void singleAndHistoryReview() throws Exception {
        Activity brush = start(0, 0);
        // 看解析, clicked after the answer, opens the single-question review for that page straight
        // from the practice.
        answer(brush, 2, "past tense", "不会", "看解析");
        Activity single = open(started(brush));
        assertEquals(SingleQuestionReviewActivity.class, single.getClass());
        assertTrue(Screens.texts(single).contains("go 的过去式是 went。"));
        submit(brush);
        // The history screen is opened after saveQuestions(null) and must still list a question
        // from the handed-in set.
        App.getInstance().getQuestionDao().saveQuestions(null);
        Intent history = Screens.intent(HistoryReviewActivity.class).putExtra("_subject", 1).putExtra("_practice_type", 0)
                .putExtra("_practice_mode", 100002).putExtra("_filter", 1);
        Activity wrong = open(history);
        assertTrue(Screens.texts(wrong).contains("How is the weather?"));
    }
}
