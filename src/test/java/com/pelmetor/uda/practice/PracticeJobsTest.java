package com.pelmetor.uda.practice;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.search.Screens;
import com.pelmetor.uda.ui.activity.practice.PracticeResultActivity;
import com.pelmetor.uda.ui.activity.practice.QuestionInitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest {
    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Shows page k and clicks the given texts on the page whose text holds stem. */
    static void answer(ViewPager pager, int k, String stem, String... clicks) throws Exception {
        pager.setCurrentItem(k);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Screens.texts(page).contains(stem)) {
                for (String c : clicks) {
                    find(page, c).performClick();
                    idle();
                }
                return;
            }
        }
        throw new AssertionError("no page " + stem);
    }

    /** Opens the activity the given one started (waiting for it). */
    static Activity next(Activity from) throws Exception {
        Screens.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        return Screens.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    static Activity init(int mode, int type) throws Exception {
        Intent i = Screens.intent(QuestionInitActivity.class).putExtra("_subject", 1).putExtra("_practice_type", type)
                .putExtra("_practice_mode", mode).putExtra("_practice_title", "练习");
        return next(Screens.open(QuestionInitActivity.class, i));
    }

    @Test
    public void brushPractice() throws Exception {
        Screens.signIn();
        Activity brush = init(0, 0);
        ViewPager pager = brush.findViewById(R.id.question_pager);
        answer(pager, 0, "She ___", "goes");
        answer(pager, 1, "Which words", "会");
        answer(pager, 2, "past tense", "不会");
        answer(pager, 3, "Tom __1__", "gets", "has");
        answer(pager, 4, "Lily has", "A dog", "Fish");
        answer(pager, 5, "the weather", "Sunny");
        assertNotEquals("00:00", ((TextView) brush.findViewById(R.id.ticker)).getText().toString());
        brush.findViewById(R.id.submit).performClick();
        Activity result = next(brush);
        idle();
        System.out.println("RESULT " + Screens.texts(result) + " toast " + ShadowToast.getTextOfLatestToast());
        android.widget.ListView list = result.findViewById(R.id.result_list);
        list.performItemClick(list.getChildAt(2), 2, 0);
        Activity review = next(result);
        idle();
        System.out.println("REVIEW " + review.getIntent().getExtras() + Screens.texts(review) + " toast " + ShadowToast.getTextOfLatestToast());
    }
}
