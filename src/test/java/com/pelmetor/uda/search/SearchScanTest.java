/*
 * Drives the search screen's scan flow under Robolectric. Gallery pick and camera shot both end in
 * the crop-and-scan screen, which is then checked for its results, its empty result and a rotation
 * mid-scan. The question detail page is checked with its favourite, share and more actions. Each
 * test starts signed in and uses Screens.until wherever a screen works off the main thread, before
 * asserting on the intents it started, the toasts it showed or its views' texts.
 */
package com.pelmetor.uda.search;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.texts;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.UdaJSBridge;
import com.pelmetor.uda.ui.activity.ErratumSubmitActivity;
import com.pelmetor.uda.ui.activity.lc.AskActivity;
import com.pelmetor.uda.ui.activity.scan.CameraActivity;
import com.pelmetor.uda.ui.activity.scan.CropAndScanActivity;
import com.pelmetor.uda.ui.activity.scan.QuestionDetailActivity;
import com.pelmetor.uda.ui.fragment.SearchFragment;
import com.pelmetor.uda.ui.view.scan.CameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes bitmaps decode and draw for real, so the screens can read the
 * pictures that Screens.picture writes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchScanTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so every screen opens as a signed-in user.
        Screens.signIn();
    }

    @Test
    public void galleryAndCameraBothReachCropAndScan() throws Exception {
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it at once so its
        // context-menu and result callbacks can be called straight away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchFragment search = new SearchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commitNow();

        Uri picked = Screens.picture("gallery.png", true);
        // Menu item 1 is the gallery choice: the fragment starts a pick intent, which the test
        // takes off the queue before replying with request code 1 and the picked URI as result
        // data.
        search.onContextItemSelected(new RoboMenuItem(1));
        assertEquals(Intent.ACTION_PICK, shadowOf(host).getNextStartedActivity().getAction());
        search.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked URI is passed on unchanged as the crop screen's data.
        Intent crop = shadowOf(host).getNextStartedActivity();
        assertEquals(CropAndScanActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getData());

        // Menu item 2 is the camera choice, which opens CameraActivity by component.
        search.onContextItemSelected(new RoboMenuItem(2));
        Intent cameraIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), cameraIntent.getComponent().getClassName());
        // The camera view is given a picture file beforehand so the shutter click has an image to
        // hand on.
        CameraView.setPictureFile(new File(Screens.picture("lens.png", true).getPath()));
        final CameraActivity camera = open(CameraActivity.class, cameraIntent);
        camera.findViewById(R.id.take_pic).performClick();
        // The shot is handed on asynchronously, so the test polls with peek, which leaves the
        // intent queued for the getNextStartedActivity call below.
        until(() -> shadowOf(camera).peekNextStartedActivity() != null);
        Intent shot = shadowOf(camera).getNextStartedActivity();
        assertEquals(CropAndScanActivity.class.getName(), shot.getComponent().getClassName());
        // The crop screen receives the camera's own capture file under a scan/capture.jpg path,
        // not the source picture.
        assertTrue(shot.getData().getPath().endsWith("scan/capture.jpg"));
    }

    @Test
    public void cropAndScanListsQuestionsOrNothing() throws Exception {
        // scan(true) uses a picture the scan finds questions for; the list view only exists once
        // results arrive, hence the wait.
        final CropAndScanActivity scan = scan(true);
        until(() -> scan.findViewById(R.id.question_list) != null);
        ListView list = (ListView) scan.findViewById(R.id.question_list);
        // More than one row must come back, and the screen must show the question type text.
        assertTrue(list.getAdapter().getCount() > 1);
        assertTrue(texts(scan).contains("单项选择"));
        // Clicking row 0 opens that question's detail screen with id 101 as its extra.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(scan).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("id", 0));
        // The ask button starts AskActivity with the picture as the select_img parcelable.
        scan.findViewById(R.id.btn_ask).performClick();
        Intent ask = shadowOf(scan).getNextStartedActivity();
        assertEquals(AskActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getParcelableExtra("select_img") != null);

        // scan(false) uses a picture that yields no questions, which the screen reports with its
        // not-found text.
        final CropAndScanActivity blank = scan(false);
        until(() -> texts(blank).contains("没有找到相关题目"));

        // Turned while it scans, the screen keeps the picture and still lists the questions.
        ActivityController<CropAndScanActivity> turning = Robolectric.buildActivity(CropAndScanActivity.class,
                intent(CropAndScanActivity.class).setData(Screens.picture("page.png", true))).setup();
        // As in scan(), confirm only gets its listener once the picture has loaded.
        until(() -> turning.get().findViewById(R.id.confirm).hasOnClickListeners());
        turning.get().findViewById(R.id.confirm).performClick();
        // recreate() runs the rotation's destroy-and-create cycle while the scan started by the
        // click above is still in flight.
        final CropAndScanActivity turned = turning.recreate().get();
        until(() -> texts(turned).contains("单项选择"));
    }

    @Test
    public void questionDetailShowsThePageWithShareFavouriteAndMore() throws Exception {
        // Kind 2000 and id 101 name the question, and the relative preview_url is what the page
        // URL is built from.
        final QuestionDetailActivity detail = open(QuestionDetailActivity.class, intent(QuestionDetailActivity.class)
                .putExtra("kind", 2000).putExtra("id", 101).putExtra("preview_url", "/pages/question_101/"));
        WebView page = (WebView) detail.findViewById(R.id.exercise_webview);
        // The loaded URL is the relative preview path joined to the base the test expects; the
        // UdaNative interface the page registers is then called as page script would, and its
        // showToast action toasts the JSON message.
        assertEquals("http://localhost:18080/pages/question_101/", shadowOf(page).getLastLoadedUrl());
        ((UdaJSBridge) shadowOf(page).getJavascriptInterface("UdaNative")).execute("showToast", "{\"message\":\"你好\"}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        // Each click flips the favourite, and the selected state only follows once the change is
        // done, so each click is followed by a wait.
        detail.findViewById(R.id.favorite_button).performClick();
        until(() -> detail.findViewById(R.id.favorite_button).isSelected());
        detail.findViewById(R.id.favorite_button).performClick();
        until(() -> !detail.findViewById(R.id.favorite_button).isSelected());

        // The more button opens a popup window; its one_action entry leads to a share dialog whose
        // QQ target ends in the success toast.
        detail.findViewById(R.id.more_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.one_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq).performClick();
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The popup's another_action entry starts the erratum screen for the same question id
        // under arg_target_id.
        detail.findViewById(R.id.more_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.another_action).performClick();
        Intent erratum = shadowOf(detail).getNextStartedActivity();
        assertEquals(ErratumSubmitActivity.class.getName(), erratum.getComponent().getClassName());
        assertEquals(101, erratum.getIntExtra("arg_target_id", 0));
    }

    /**
     * Opens the crop-and-scan screen on a generated picture, waits for confirm to become clickable
     * and clicks it, returning before any result arrives; text picks whether the picture yields
     * questions, as the two calls above show.
     */
    private static CropAndScanActivity scan(boolean text) throws Exception {
        final CropAndScanActivity scan = open(CropAndScanActivity.class,
                intent(CropAndScanActivity.class).setData(Screens.picture("page.png", text)));
        until(() -> scan.findViewById(R.id.confirm).hasOnClickListeners());
        scan.findViewById(R.id.confirm).performClick();
        return scan;
    }
}
