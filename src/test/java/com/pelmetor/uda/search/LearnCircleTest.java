/*
 * Exercises the learn-circle screens: the topic list with its group menu and pull-to-refresh, a
 * topic's comments with replies and likes, replying from the list, and asking with a picked and
 * cropped photo. Each test runs against the server reset by Screens.signIn. The learn-circle API
 * is called directly, both to add data a screen must pick up and to check what a screen submitted.
 * Screens started for a result are opened by hand from the recorded intent, and their result is
 * fed back with receiveResult, so each hand-off between two screens is rebuilt step by step.
 */
package com.pelmetor.uda.search;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.texts;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.pelmetor.uda.App;
import com.pelmetor.uda.Preferences;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.activity.lc.CommentActivity;
import com.pelmetor.uda.ui.activity.lc.QuestionAskCropActivity;
import com.pelmetor.uda.ui.activity.lc.ReplyActivity;
import com.pelmetor.uda.ui.activity.lc.TopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

/**
 * Native graphics mode gives Bitmap real pixels, used by the files Screens.picture writes and by
 * the crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LearnCircleTest {
    /**
     * Signed-in app from setUp, used to read preferences and to call the learn-circle API
     * directly.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        app = Screens.signIn();
    }

    @Test
    public void topicsPageInRefreshAndRememberTheGroup() throws Exception {
        final TopicActivity activity = open(TopicActivity.class, intent(TopicActivity.class));
        until(() -> texts(activity).contains("现在完成时什么时候用？"));
        // The group menu is a popup. Its item is looked up by view id 2, the same value later
        // checked as the stored last group.
        activity.findViewById(R.id.title).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(2).performClick();
        until(() -> texts(activity).contains("这道方程怎么解？"));
        assertFalse(texts(activity).contains("现在完成时什么时候用？"));
        // Choosing a group must store it under KEY_LEARN_CIRCLE_GROUP_LAST, which a later
        // TopicActivity reads.
        assertEquals(2, app.getPreferences().getInt(Preferences.KEY_LEARN_CIRCLE_GROUP_LAST));

        // The topic is posted to group 2 through the API, not the UI, so only a refresh can bring
        // it onto the screen.
        app.getLearnCircleApi().submitAskQuestion(2, "新的方程题", new java.io.File(Screens.picture("q.png", true).getPath()), 0);
        PullRefreshLayout refresher = (PullRefreshLayout) activity.findViewById(R.id.refresher);
        long t = SystemClock.uptimeMillis();
        // A down at y 0 and an up at y 1000 are fed straight to the layout's onTouchEvent. The
        // wait below shows they started a refresh.
        refresher.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        refresher.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000, 0));
        until(() -> texts(activity).contains("新的方程题"));

        // A fresh TopicActivity must open on the remembered group 2, with the 学习圈-数学 title.
        final TopicActivity again = open(TopicActivity.class, intent(TopicActivity.class));
        until(() -> "学习圈-数学".equals(((TextView) again.findViewById(R.id.title)).getText().toString()));
    }

    @Test
    public void topicAndCommentsReplyAndLike() throws Exception {
        final CommentActivity activity = open(CommentActivity.class, intent(CommentActivity.class).putExtra("topic_id", 1));
        // topic_id 1 is the topic whose title appeared first in the topic list test.
        until(() -> texts(activity).contains("表示过去发生、对现在有影响的动作。"));
        assertTrue(texts(activity).contains("现在完成时什么时候用？"));

        // reply fills the box and submits. The new text must appear without reopening the screen.
        reply(activity, "谢谢老师");
        until(() -> texts(activity).contains("谢谢老师"));

        final ListView list = (ListView) activity.findViewById(R.id.content);
        View teacherComment = row(list, "表示过去发生、对现在有影响的动作。");
        // The reply button on that comment sets the input hint to an @ followed by the comment's
        // author.
        teacherComment.findViewById(R.id.reply).performClick();
        assertEquals("@王老师", ((EditText) activity.findViewById(R.id.edit_reply)).getHint().toString());
        reply(activity, "懂了");
        // A reply sent while that hint is set must show with the 回复1楼 label.
        until(() -> texts(activity).contains("回复1楼"));

        // Rows are looked up again after each change, because the list redraws and its child views
        // may be new. After a like, the button must be disabled and read 1.
        row(list, "表示过去发生、对现在有影响的动作。").findViewById(R.id.like).performClick();
        until(() -> !row(list, "表示过去发生、对现在有影响的动作。").findViewById(R.id.like).isEnabled());
        assertEquals("1", ((TextView) row(list, "表示过去发生、对现在有影响的动作。").findViewById(R.id.like)).getText().toString());
    }

    @Test
    public void replyFromTheTopicListReloadsIt() throws Exception {
        final TopicActivity topics = open(TopicActivity.class, intent(TopicActivity.class));
        // Waits for the answer count label 1回答 before replying, so the later 2回答 shows a real
        // change.
        until(() -> texts(topics).contains("1回答"));
        row((ListView) topics.findViewById(R.id.content), "现在完成时什么时候用？").findViewById(R.id.reply_holder).performClick();
        // reply_holder starts ReplyActivity for a result. The test opens it itself from the
        // recorded intent.
        IntentForResult started = shadowOf(topics).getNextStartedActivityForResult();
        assertEquals(ReplyActivity.class.getName(), started.intent.getComponent().getClassName());

        ReplyActivity reply = open(ReplyActivity.class, started.intent);
        ((EditText) reply.findViewById(R.id.edit_reply)).setText("用 have done");
        reply.findViewById(R.id.send).performClick();
        until(reply::isFinishing);
        // Sending must finish ReplyActivity with RESULT_OK. The test passes that result back to
        // the list, which must reload to 2回答.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        shadowOf(topics).receiveResult(started.intent, Activity.RESULT_OK, null);
        until(() -> texts(topics).contains("2回答"));
    }

    @Test
    public void askWithACroppedPhoto() throws Exception {
        final AskActivity ask = open(AskActivity.class, intent(AskActivity.class).putExtra("group_id", 1));
        // group_id 1 opens the ask screen on group 1, titled 学习圈-英语.
        until(() -> ((TextView) ask.findViewById(R.id.title)).getText().toString().equals("学习圈-英语"));
        ask.findViewById(R.id.submit).performClick();
        // Submitting with empty content must only show the prompt toast.
        assertEquals("请输入提问的内容", ShadowToast.getTextOfLatestToast());

        android.support.v4.app.Fragment fragment = ask.getSupportFragmentManager().findFragmentByTag("AskFragment");
        // The photo menu is driven by calling onContextItemSelected on AskFragment with item id 1.
        // This must start an ACTION_PICK for a result.
        fragment.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Returning a striped picture from the picker makes the ask screen start the crop screen
        // for a result.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Screens.picture("album.png", true)));
        IntentForResult crop = shadowOf(ask).getNextStartedActivityForResult();
        final QuestionAskCropActivity cropper = open(QuestionAskCropActivity.class, crop.intent);
        // The confirm button has no listener until the crop screen is ready, so the test waits on
        // hasOnClickListeners before clicking.
        until(() -> cropper.findViewById(R.id.confirm).hasOnClickListeners());
        cropper.findViewById(R.id.confirm).performClick();
        assertTrue(cropper.isFinishing());
        // The cropper's own result code and intent are handed back, carrying the cropped photo to
        // the ask screen.
        shadowOf(ask).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        ((EditText) ask.findViewById(R.id.content)).setText("被动语态怎么用？");
        ask.findViewById(R.id.submit).performClick();
        until(ask::isFinishing);
        // The new topic is read back as the first topic of group 1, with its body and exactly one
        // photo.
        List topics = app.getLearnCircleApi().getTopics(1, 0, 20);
        assertEquals("被动语态怎么用？", ((com.pelmetor.uda.model.lc.Topic) topics.get(0)).getBody());
        assertEquals(1, ((com.pelmetor.uda.model.lc.Topic) topics.get(0)).getPhotos().size());
    }

    /**
     * Types into edit_reply and clicks submit. Used by both reply steps.
     */
    private static void reply(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edit_reply)).setText(text);
        activity.findViewById(R.id.submit).performClick();
    }

    private static View row(ListView list, String text) {
        // Measures and lays out the list at 1080 by 10000 pixels, so that its rows exist as
        // children before they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        // Returns the first row whose visible texts contain the text, else fails naming it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
