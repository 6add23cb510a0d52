/*
 * Checks the two video screens. One is the specials list, whose rows open either a web page or the
 * video screen. The other is the video screen itself, which lists related videos, hands the main
 * one to an external player and can be favourited and shared. Each test signs in first and polls
 * with Screens.until for content that loads asynchronously.
 */
package com.pelmetor.uda.search;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.texts;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.activity.SpecialVideoListActivity;
import com.pelmetor.uda.ui.activity.scan.VideosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Before
    public void setUp() throws Exception {
        Screens.signIn();
    }

    @Test
    public void specialsOpenTheBrowserAndVideosTheirScreen() throws Exception {
        // The _subject extra picks which subject's specials the list loads; subject 2's first row
        // is a page special.
        final SpecialVideoListActivity maths = open(SpecialVideoListActivity.class,
                intent(SpecialVideoListActivity.class).putExtra("_subject", 2));
        until(() -> texts(maths).contains("方程专题"));
        // Rows show the replay label followed by the play count, here 0.
        assertTrue(texts(maths).contains(maths.getString(R.string.replay_text) + "0"));
        ListView specials = (ListView) maths.findViewById(R.id.list);
        specials.performItemClick(null, 0, 0);
        Intent page = shadowOf(maths).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // A page special opens in WebViewActivity with its URL under url_to_load.
        assertEquals("http://localhost:18080/pages/special_502/", page.getStringExtra("url_to_load"));

        final SpecialVideoListActivity english = open(SpecialVideoListActivity.class,
                intent(SpecialVideoListActivity.class).putExtra("_subject", 1));
        // Subject 1's first row is a video, which opens VideosActivity with its id as v_id.
        until(() -> texts(english).contains("一般现在时讲解"));
        ((ListView) english.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent video = shadowOf(english).getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(303, video.getIntExtra("v_id", 0));
    }

    @Test
    public void videoScreenPlaysFavouritesAndShares() throws Exception {
        // v_id picks the video; the related list fills in asynchronously, so the test waits for
        // all three rows.
        final VideosActivity videos = open(VideosActivity.class, intent(VideosActivity.class).putExtra("_subject", 2).putExtra("v_id", 301));
        final ListView list = (ListView) videos.findViewById(R.id.activity_list_content);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(texts(videos).contains("主讲：王老师"));
        // Row 2 is rendered straight from the adapter, with no layout pass, to read its title.
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("方程应用题"));
        // Tapping the thumbnail starts an ACTION_VIEW of type video/mp4 on the video's URL, for
        // whatever player handles it.
        videos.findViewById(R.id.thumbnail).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("http://localhost:18080/media/video-301.mp4", play.getDataString());

        final View favourite = videos.findViewById(R.id.favorite_button);
        favourite.performClick();
        // The favourite shows as selected once the change completes.
        until(favourite::isSelected);
        videos.findViewById(R.id.share_button).performClick();
        // Sharing to the timeline target from the share dialog ends with the success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_weixin_timeline).performClick();
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
