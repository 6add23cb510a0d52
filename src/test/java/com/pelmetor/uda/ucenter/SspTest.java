/*
 * Exercises the SSP screens in order: the rules screen, sign-up, the success screen, and the
 * progress screen with its links and dialog. It then checks the erratum screen as the question
 * actions start it and the U-coin screen as the JavaScript bridge starts it. Each screen is
 * reached with U.next, which opens the activity the previous one started, so each step depends on
 * the click before it.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.ucenter.U.click;
import static com.pelmetor.uda.ucenter.U.next;
import static com.pelmetor.uda.ucenter.U.open;
import static com.pelmetor.uda.ucenter.U.texts;
import static com.pelmetor.uda.ucenter.U.type;
import static com.pelmetor.uda.ucenter.U.until;
import static com.pelmetor.uda.ucenter.U.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.UdaJSBridge;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.ui.activity.ssp.SSPRuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The SSP programme, erratum submit and the U-coin animation. */
@RunWith(RobolectricTestRunner.class)
public class SspTest {

    @Test
    public void rulesSignUpSuccessAndProgress() throws Exception {
        App app = U.signIn("13800000001", "123456");
        Activity rules = open(SSPRuleActivity.class);
        // The sign-up form comes filled with the profile's grade and school, and its schoolInput
        // field is hinted as a QQ number, so the test types digits into it.
        click(rules, R.id.signUpNow);
        Activity signUp = next(rules);
        assertTrue(texts(signUp).contains("初二") && texts(signUp).contains("海淀实验中学"));
        assertEquals("QQ号", ((android.widget.TextView) signUp.findViewById(R.id.schoolInput)).getHint().toString());
        type(signUp, R.id.nameInput, "小明");
        type(signUp, R.id.phoneInput, "13800000001");
        type(signUp, R.id.schoolInput, "12345678");
        // Submitting marks the profile through isXStudent and starts the success screen.
        click(signUp, R.id.button1);
        until(signUp::isFinishing);
        assertTrue(app.getUserProfile().isXStudent());
        Activity success = next(signUp);
        // button2 on the success screen opens a dialog, dismissed before moving on.
        click(success, R.id.button2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(success, R.id.ssp_view_progress);
        Activity progress = next(success);
        AbsListView list = (AbsListView) progress.findViewById(R.id.list_content);
        // The progress list fills in asynchronously; U.rows lays it out tall so every row's text
        // can be read.
        until(() -> U.rows(list).contains("完成3次练习"));
        assertTrue(U.rows(list).contains("本月排名："));
        click(progress, R.id.ssp_award);
        // The award link opens the configured award-info URL, and the monthly test starts practice
        // with mode 9.
        assertEquals(app.getConfig("url.api.ssp.award.info"), shadowOf(progress).getNextStartedActivity().getStringExtra("url_to_load"));
        click(progress, R.id.ssp_monthly_test);
        Intent test = shadowOf(progress).getNextStartedActivity();
        assertEquals(9, test.getIntExtra("_practice_mode", 0));
        // Personal learning only shows a dialog, whose negative_button closes it.
        click(progress, R.id.ssp_personal_learning);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.negative_button);
        assertTrue(ok.isShown());
        ok.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void erratumAndUCoinScreensAsTheirCallersStartThem() throws Exception {
        App app = U.signIn("13800000001", "123456");
        Activity rules = open(SSPRuleActivity.class);
        // A minimal question parsed from single-quoted JSON, kind 2000 and id 101, is handed to
        // the question actions, which start the erratum screen for id 101.
        Question question = app.getQuestionFactory().parseString("{'kind':2000,'id':101}");
        app.getQuestionActions().handle(rules, question);
        Activity erratum = next(rules);
        assertEquals(101, erratum.getIntent().getIntExtra("arg_target_id", 0));
        type(erratum, R.id.content, "答案有误");
        click(erratum, R.id.submit);
        // Submitting the text ends with the finish toast and closes the screen.
        untilToast(app.getString(R.string.message_correct_finish));
        assertTrue(erratum.isFinishing());

        UdaJSBridge bridge = app.getJsBridge();
        // The bridge starts screens from the activity set on it, so rules becomes the caller that
        // U.next reads.
        bridge.setActivity(rules);
        bridge.execute("showUCoin", "{\"count\":5}");
        Activity coin = next(rules);
        // showUCoin with count 5 shows +5 above U币 on two lines.
        assertEquals("+5\nU币", ((android.widget.TextView) coin.findViewById(R.id.count)).getText().toString());
        // Three seconds of main-looper time let the coin screen close itself.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(coin.isFinishing());
    }
}
