/*
 * Runs the adaptive-learning job on subject 1. It first quits through the back-key dialog, then
 * answers a sequence of steps, checks the result screen and opens one step's review. It uses the
 * open, started, click and idle helpers of PracticeJobsTest along with the Screens helpers.
 */
package com.pelmetor.uda.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.search.Screens;
import com.pelmetor.uda.ui.activity.al.ALReviewActivity;
import com.pelmetor.uda.ui.activity.al.AdaptiveLearningActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.pelmetor.uda.practice.PracticeJobsTest.click;
import static com.pelmetor.uda.practice.PracticeJobsTest.idle;
import static com.pelmetor.uda.practice.PracticeJobsTest.open;
import static com.pelmetor.uda.practice.PracticeJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveJobTest {
    /**
     * Opens AdaptiveLearningActivity for subject 1 in practice mode 8, then idles the looper so
     * the first step is showing.
     */
    static Activity adaptive() throws Exception {
        Intent intent = Screens.intent(AdaptiveLearningActivity.class).putExtra("_subject", 1).putExtra("_practice_mode", 8);
        Activity al = Screens.open(AdaptiveLearningActivity.class, intent);
        idle();
        return al;
    }

    @Test
    public void stepsLeadToTheResultWhoseStepsAreReviewed() throws Exception {
        Screens.signIn();
        Activity quit = adaptive();
        // Back does not leave at once; it opens a dialog, and that dialog's OK button finishes the
        // activity.
        quit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertTrue(quit.isFinishing());

        Activity al = adaptive();
        // the fill-in answered wrong comes back once at the end
        String[][] steps = {{"一般现在时", "会"}, {"She ___", "goes"}, {"past tense", "不会"}, {"past tense", "会"}};
        // Each row holds the text the current page must show and the answer to click before
        // submitting.
        for (String[] step : steps) {
            View page = al.findViewById(R.id.question_pager);
            assertTrue(Screens.texts(page).contains(step[0]));
            click(page, step[1]);
            al.findViewById(R.id.submit).performClick();
            idle();
        }
        // After the last submit, the activity has started the result screen.
        Activity result = open(started(al));
        assertEquals("4", ((TextView) result.findViewById(R.id.text_correct)).getText().toString());
        assertEquals("75", ((TextView) result.findViewById(R.id.text_degree)).getText().toString());
        ((ListView) result.findViewById(R.id.lst_items)).performItemClick(null, 1, 0);
        // Clicking row 1 of the result list has started ALReviewActivity for that step.
        Activity review = open(started(result));
        assertEquals(ALReviewActivity.class, review.getClass());
        assertTrue(Screens.texts(review).contains("主语第三人称单数，一般现在时用 goes。"));
    }
}
