/*
 * Robolectric tests that drive the user-centre screens the way a user would: each signs in through
 * the shared helpers, opens a screen, taps its views, and then waits with until for work that
 * finishes later before it asserts. Results are read back from the App's user profile and account
 * API, or from the intent a screen starts, which the shadow records instead of launching. The
 * screen that would be started is not run; only the intent and its extras are checked. Some tests
 * first put rows in place through the App's account and exam API objects, so the lists under test
 * have something to show.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.ucenter.U.click;
import static com.pelmetor.uda.ucenter.U.clickRow;
import static com.pelmetor.uda.ucenter.U.next;
import static com.pelmetor.uda.ucenter.U.nextName;
import static com.pelmetor.uda.ucenter.U.open;
import static com.pelmetor.uda.ucenter.U.texts;
import static com.pelmetor.uda.ucenter.U.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.TextView;
import android.view.View;
import android.widget.AbsListView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.ucenter.CollectIndexActivity;
import com.pelmetor.uda.ui.activity.ucenter.MsgCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.MyWealthActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileFirstEditActivity;
import com.pelmetor.uda.ui.activity.ucenter.UCenterActivity;
import com.pelmetor.uda.ui.activity.ucenter.UseGuideActivity;
import com.pelmetor.uda.ui.activity.ucenter.UserProfileEditActivity;
import com.pelmetor.uda.ui.fragment.ucenter.UCenterHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Profile, user-centre tab, radar, wealth, Q&A, collections, messages, guide. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * The cast throws ClassCastException if the id names a view that is not a list or grid.
     */
    private static AbsListView list(Activity a, int id) {
        return (AbsListView) a.findViewById(id);
    }

    /**
     * The fragment must already be added under this tag, or findFragmentByTag returns null and
     * this throws a NullPointerException.
     */
    private static AbsListView list(Activity a, String tag, int id) {
        return (AbsListView) ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag(tag).getView().findViewById(id);
    }

    /** Shows the user-centre tab alone, as MainActivity's tab host does. */
    public static class TabHost extends android.support.v4.app.FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            // commit() only schedules the transaction, so the fragment's views exist only after
            // the main looper has run it.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, UCenterHomeFragment.newInstance()).commit();
        }
    }

    @Test
    public void profileCompletionPicksGradeThenAreaAndSchool() throws Exception {
        App app = U.qqSignIn();
        Activity first = open(ProfileFirstEditActivity.class);
        click(first, R.id.item_grade_exam);
        Activity grade = next(first);
        // The grade screen sets the grade and the exam from this one pick, which is why both ids
        // are checked after it closes.
        clickRow(list(grade, R.id.grid), "初一");
        click(grade, R.id.right);
        until(grade::isFinishing);
        assertEquals(6, app.getUserProfile().getGrade().getGradeId());
        assertEquals(1, app.getUserProfile().getExam().getId());
        click(first, R.id.item_area_school);
        Activity area = next(first);
        // The area screen drills down province, district, school; each level lives in its own
        // tagged fragment, so the later rows are found by tag rather than by the activity's id.
        clickRow(list(area, R.id.content_list), "北京市");
        clickRow(list(area, "AreaSelectFragment", R.id.content_list), "海淀区");
        clickRow(list(area, "SchoolSelectFragment", R.id.content_list), "海淀实验中学");
        ((android.support.v4.app.FragmentActivity) area).getSupportFragmentManager().findFragmentByTag("SchoolSelectFragment")
                .getView().findViewById(R.id.finish).performClick();
        until(area::isFinishing);
        assertEquals("海淀实验中学", app.getUserProfile().getSchool().getName());
        // A fresh instance shows the saved school only if the profile change was kept, not merely
        // shown on the closed screen.
        Activity again = open(ProfileFirstEditActivity.class);
        assertTrue(texts(again).contains("海淀实验中学"));
        click(again, R.id.left);
        assertTrue(again.isFinishing());
    }

    @Test
    public void profileEditUploadsTheCroppedAvatarAndSavesNameAndGender() throws Exception {
        App app = U.signIn("13800000001", "123456");
        Activity a = open(UserProfileEditActivity.class, new Intent(app, UserProfileEditActivity.class)
                .putExtra("UserProfileEditActivity", "ProfileEditFragment"));
        // Menu item 1 starts the avatar picker; its intent is queued on the shadow rather than
        // run.
        a.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(1));
        File picked = new File(app.getCacheDir(), "picked.jpg");
        jpeg(picked);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Hands back a real file as the picked image so the screen can go on to start the crop
        // step.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop request asks for a 240-pixel-wide output.
        assertEquals(240, crop.getIntExtra("outputX", 0));
        // No crop activity runs here, so the test writes the cropped file itself at the path the
        // screen asked the crop to write to.
        jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        until(() -> app.getUserProfile().getAvatar() != null && !app.getUserProfile().getAvatar().isEmpty());

        click(a, R.id.username);
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.username)).setText("小明同学");
        name.findViewById(R.id.submit).performClick();
        until(() -> "小明同学".equals(app.getUserProfile().getUsername()));
        click(a, R.id.gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.female).performClick();
        gender.findViewById(R.id.submit).performClick();
        // Waiting for the dialog to close as well as for gender 2 (female) shows that submit both
        // saved the value and dismissed the dialog.
        until(() -> app.getUserProfile().getGender() == 2 && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Writes an 8×8 image as a JPEG at quality 90; any decodable JPEG will do, and a small one
     * keeps the file tiny.
     */
    private static void jpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void collectionsBySubjectAndKindAndDeleteOne() throws Exception {
        App app = U.signIn("13800000001", "123456");
        // Puts one question (id 101) and one video (id 303) into subject 1's collections, which
        // the two lists below must show.
        app.getAccountApi().addCollection(1, 2000, 101);
        app.getAccountApi().addCollection(1, 2004, 303);
        Activity a = open(CollectIndexActivity.class, new Intent(app, CollectIndexActivity.class).putExtra("_subject", 1));
        assertEquals("英语", ((TextView) a.findViewById(R.id.subjectText)).getText().toString());
        AbsListView questions = list(a, R.id.list_view);
        until(() -> U.rows(questions).contains("单项选择"));
        clickRow(questions, "单项选择");
        Activity question = next(a);
        assertEquals(101, question.getIntent().getIntExtra("id", 0));
        // The star is taken from the question screen now, before the kind switch sends more
        // intents from the index screen.
        View star = question.findViewById(R.id.favorite_button);
        click(a, R.id.kindText);
        clickRow((AbsListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.items), "专题");
        // The list loads its first page once it is laid out on the screen, as a user sees it.
        AbsListView videos = list(a, R.id.list);
        // A zero height means the list has not been laid out yet, and until then no page is
        // requested.
        until(() -> videos.getHeight() > 0 && videos.getAdapter().getItem(0) != null);
        clickRow(videos, "一般现在时讲解");
        assertEquals(303, shadowOf(a).getNextStartedActivity().getIntExtra("v_id", 0));

        // The question screen is not told the question is collected, so its star starts off.
        star.performClick();
        until(star::isSelected);
        star.performClick();
        until(() -> !star.isSelected());
        // After the star is turned off, a fresh index screen must show no collected questions at
        // all.
        Activity again = open(CollectIndexActivity.class, new Intent(app, CollectIndexActivity.class).putExtra("_subject", 1));
        AbsListView none = list(again, R.id.list_view);
        until(() -> none.getAdapter().getCount() == 0);
    }

    @Test
    public void userCentreTabOpensEntriesAndClearsTheMessageBadge() throws Exception {
        U.signIn("13800000001", "123456");
        TabHost a = open(TabHost.class);
        View badge = a.findViewById(R.id.new_message_badge);
        // The badge turns visible only once the new-message check answers, so the test waits for
        // it.
        until(() -> badge.getVisibility() == View.VISIBLE);
        int[] entries = {R.id.setting, R.id.collect, R.id.wealth, R.id.use_guide, R.id.user_center};
        String[] screens = {"SettingActivity", "CollectIndexActivity", "MyWealthActivity", "UseGuideActivity", "UCenterActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(a, entries[i]);
            assertTrue(nextName(a).endsWith(screens[i]));
            // Takes the started intent off the shadow's queue so the next entry's check does not
            // see it.
            shadowOf(a).getNextStartedActivity();
        }
        click(a, R.id.message_center);
        assertTrue(nextName(a).endsWith("MsgCenterActivity"));
        // Opening the message centre is what clears the badge, and the account API must agree that
        // nothing is new.
        until(() -> badge.getVisibility() != View.VISIBLE);
        assertFalse(App.getInstance().getAccountApi().hasNewNotifications());
    }

    @Test
    public void radarRecordOpensTheFilteredQuestionList() throws Exception {
        App app = U.signIn("13800000001", "123456");
        // Answers the fetched practice set so the radar has at least one practice record to list.
        app.getExamApi().submitPracticeAnswers(1, 0, 2000, app.getExamApi().fetchPracticeQuestions(1, 2000));
        // Start type 2 opens the user-centre screen on its radar page.
        Activity a = open(UCenterActivity.class, new Intent(App.getInstance(), UCenterActivity.class)
                .putExtra("arg_start_type", 2));
        AbsListView rows = list(a, R.id.list_view);
        // More than one row means the header and at least one record are present.
        until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        com.pelmetor.uda.profile.AbilityReport report = app.getAccountApi().getAbilityReport(1);
        // Row 0 is the header built from the ability report, so its numbers are checked against a
        // fresh copy of that report.
        View header = rows.getAdapter().getView(0, null, rows);
        assertEquals(report.getTotalQuestionCount() + "", ((TextView) header.findViewById(R.id.total_count)).getText().toString());
        assertEquals(report.getAbility() + "", ((TextView) header.findViewById(R.id.average_count)).getText().toString());
        com.pelmetor.uda.profile.PracticeRecord record = (com.pelmetor.uda.profile.PracticeRecord) rows.getAdapter().getItem(1);
        // Clicks the first record row, position 1, just below the header.
        rows.performItemClick(null, 1, 1);
        Activity filtered = next(a);
        // The record's target id is passed on as the practice type that filters the next list.
        assertEquals(record.getTargetId(), filtered.getIntent().getIntExtra("_practice_type", -1));
        assertEquals("单项选择", record.getName());
        until(() -> texts(filtered).contains("单项选择"));
        // "刚刚" is the time label of the answer submitted moments ago.
        clickRow(list(filtered, R.id.list_view), "刚刚");
        // Reviewing that answer starts practice in mode 100002 with path "/0".
        Intent review = shadowOf(filtered).getNextStartedActivity();
        assertEquals(100002, review.getIntExtra("_practice_mode", 0));
        assertEquals("/0", review.getStringExtra("_practice_path"));
    }

    @Test
    public void wealthShowsBalanceAndRateAndOpensExchange() throws Exception {
        App app = U.signIn("13800000001", "123456");
        Activity a = open(MyWealthActivity.class);
        until(() -> texts(a).contains("100U币=1Q币"));
        assertTrue(texts(a).contains("20"));
        click(a, R.id.ssp_exchange);
        // The exchange page's address comes from the app config, not from the layout.
        assertEquals(app.getConfig("url.ucoin.exchange"), shadowOf(a).getNextStartedActivity().getStringExtra("url_to_load"));
        click(a, R.id.ssp_rules);
        assertTrue(nextName(a).endsWith("SSPRuleActivity"));
    }

    @Test
    public void teacherProfileShowsIntroAndAnswersOpenComments() throws Exception {
        U.signIn("13800000001", "123456");
        Activity a = open(ProfileAndQAActivity.class, new Intent(App.getInstance(), ProfileAndQAActivity.class).putExtra("id", 2));
        // The teacher's intro row shows up only after the profile has loaded.
        until(() -> U.rows(list(a, R.id.content_container_)).contains("十年初中英语教学"));
        assertTrue(texts(a).contains("王老师"));
        // Switches the shared list from the intro to the teacher's answers.
        click(a, R.id.qaTextView);
        clickRow(list(a, R.id.content_container_), "现在完成时什么时候用？");
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertTrue(comment.getComponent().getClassName().endsWith("CommentActivity"));
        assertEquals(1, comment.getIntExtra("topic_id", 0));

        // Turned, the screen is built again from its saved state.
        Activity turned = Robolectric.buildActivity(ProfileAndQAActivity.class, a.getIntent()).setup().recreate().get();
        until(() -> U.rows(list(turned, R.id.content_container_)).contains("十年初中英语教学"));
    }

    @Test
    public void messageCentreMarksAMessageReadAndOpensTheMailbox() throws Exception {
        App app = U.signIn("13800000001", "123456");
        Activity a = open(MsgCenterActivity.class);
        AbsListView rows = list(a, R.id.list_view);
        // Opening a reply message starts the comment screen on its topic and marks the message as
        // read.
        clickRow(rows, "有了回复");
        Intent comment = shadowOf(a).getNextStartedActivity();
        assertEquals(1, comment.getIntExtra("topic_id", 0));
        until(() -> !((com.pelmetor.uda.profile.Message) app.getAccountApi().listMessages(0, 20).get(0)).isUnread());
        // The welcome row opens the mailbox; opening it marks the mail summary as read.
        clickRow(rows, "欢迎使用");
        Activity mails = next(a);
        until(() -> texts(mails).contains("欢迎使用！完成资料可获得 U 币。"));
        until(() -> !app.getAccountApi().getMailSummary().isUnread());
    }

    @Test
    public void useGuideOpensItsFourPages() throws Exception {
        App app = U.signIn("13800000001", "123456");
        Activity a = open(UseGuideActivity.class);
        int[] rows = {R.id.guide_one, R.id.guide_two, R.id.guide_three, R.id.guide_four};
        // Each key is appended to "url.api.qa." to name the config entry for the page that guide
        // row opens.
        String[] keys = {"learning_plan", "attention_search", "private_custom", "ability_hand_book"};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            assertEquals(app.getConfig("url.api.qa." + keys[i]), shadowOf(a).getNextStartedActivity().getStringExtra("url_to_load"));
        }
    }
}
