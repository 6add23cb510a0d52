/*
 * Checks the web view screen, the image viewer and the share and collect helpers against the
 * server started by Screens.signIn. The browser test calls the WebView's chrome client, view
 * client and JavaScript bridge directly through Robolectric shadows. It then reads back what the
 * activity did: progress, title, started intents, toasts, dialogs and finishing. The share test
 * reuses one content object across four share targets and then checks collecting through a small
 * ShareFragment subclass, confirming each step on the server with listCollections.
 */
package com.pelmetor.uda.search;

import static com.pelmetor.uda.search.Screens.intent;
import static com.pelmetor.uda.search.Screens.open;
import static com.pelmetor.uda.search.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmetor.uda.R;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.component.share.ShareHelper;
import com.pelmetor.uda.component.webview.UdaJSBridge;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.ui.activity.ImageViewerActivity;
import com.pelmetor.uda.ui.activity.UCoinAnimateActivity;
import com.pelmetor.uda.ui.activity.ucenter.ProfileAndQAActivity;
import com.pelmetor.uda.ui.fragment.ShareFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import uk.co.senab.photoview.PhotoView;

/**
 * Native graphics mode gives Bitmap real pixels. The image viewer test needs its picture decoded
 * into a drawable.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserShareTest {

    @Before
    public void setUp() throws Exception {
        // Only the sign-in is needed here. The App is reached through App.getInstance where a test
        // needs it.
        Screens.signIn();
    }

    @Test
    public void browserLoadsAuthorizesAndRunsTheBridge() throws Exception {
        WebViewActivity browser = open(WebViewActivity.class, intent(WebViewActivity.class)
                .putExtra("url_to_load", "http://localhost:18080/pages/faq/"));
        // The WebView is the view of the fragment in fragment_web_view. Its last loaded URL must
        // be the one given in url_to_load.
        WebView web = (WebView) browser.getSupportFragmentManager().findFragmentById(R.id.fragment_web_view).getView();
        assertEquals("http://localhost:18080/pages/faq/", shadowOf(web).getLastLoadedUrl());
        // Progress and title callbacks are invoked on the client the activity installed. The
        // progress bar and title text must mirror them.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) browser.findViewById(R.id.head_progress_bar)).getProgress());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "常见问题");
        assertEquals("常见问题", ((TextView) browser.findViewById(R.id.tx_title)).getText().toString());

        String authorize = "http://localhost:18080/token_authorize?next=/pages/faq/";
        // A token_authorize link is handled in place. shouldOverrideUrlLoading returns true, and
        // the same URL is reloaded with a Bearer Authorization header.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, authorize));
        assertEquals(authorize, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Bearer "));
        // A link to another host also returns true, but it is handed to the system as an
        // ACTION_VIEW intent for that URL instead of being loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/x"));
        Intent outside = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("http://example.org/x"), outside.getData());

        // The bridge is registered as UdaNative. execute takes a method name and a JSON argument
        // string, and each call below is checked by one visible effect.
        UdaJSBridge bridge = (UdaJSBridge) shadowOf(web).getJavascriptInterface("UdaNative");
        bridge.execute("showToast", "{\"message\":\"你好\"}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        bridge.execute("showUCoin", "{\"count\":5}");
        // showUCoin starts an activity that carries count. The default of 0 makes a missing extra
        // fail.
        assertEquals(5, shadowOf(browser).getNextStartedActivity().getIntExtra("count", 0));
        // gotoNativePage with page_id 3 must open ProfileAndQAActivity, with user_id passed on as
        // the id extra.
        bridge.execute("gotoNativePage", "{\"page_id\":3,\"user_id\":2}");
        Intent profile = shadowOf(browser).getNextStartedActivity();
        assertEquals(ProfileAndQAActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("id", 0));
        bridge.execute("showProgressDialog", "{\"message\":\"请稍候\"}");
        // The dialog instance is kept so the same one can be checked after hideProgressDialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        bridge.execute("hideProgressDialog", "{}");
        assertTrue(!progress.isShowing());
        // share takes a relative url and opens the share dialog. Clicking a target must end in the
        // success toast.
        bridge.execute("share", "{\"title\":\"题目\",\"description\":\"看看\",\"url\":\"/pages/share/\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qzone).performClick();
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        bridge.execute("close", "{}");
        // close must finish the activity.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void imageViewerShowsThePictureAndATapClosesIt() throws Exception {
        final ImageViewerActivity viewer = open(ImageViewerActivity.class, intent(ImageViewerActivity.class)
                .putExtra("arg_pic_uri", Screens.picture("topic.png", true).toString()));
        until(() -> viewer.findViewById(R.id.loading).getVisibility() == View.GONE);
        PhotoView photo = (PhotoView) viewer.findViewById(R.id.photo);
        assertTrue(photo.getDrawable() != null);
        // A tap in the middle of the photo must close the viewer.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void sharePanelHandsOnToQqAndWeChatAndCollects() throws Exception {
        // A bare FragmentActivity hosts the share dialogs and the fragment, so no app screen takes
        // part.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ShareContent2 content = new ShareContent2();
        content.setTitle("题目");
        content.setUrl("http://localhost:18080/pages/share/");
        for (int target : new int[] {R.id.share_to_qq, R.id.share_to_qzone, R.id.share_to_weixin, R.id.share_to_weixin_timeline}) {
            // Toasts are reset each round. Otherwise the previous round's success toast would
            // satisfy the wait at once.
            ShadowToast.reset();
            ShareHelper.share(host, () -> content, ShareHelper.getCallback());
            ShadowDialog.getLatestDialog().findViewById(target).performClick();
            until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        }

        final Collecting fragment = new Collecting();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final View collect = fragment.getView().findViewById(R.id.collect);
        // collect(true) must select the view at once, before the server replies. The collection
        // count is polled afterwards, and cancelling reverses both.
        fragment.collect(true);
        assertTrue(collect.isSelected());
        until(() -> collected() == 1);
        fragment.collect(false);
        until(() -> collected() == 0);
        assertTrue(!collect.isSelected());
    }

    private static int collected() throws Exception {
        // Lists collections under 2000, the same first argument Collecting passes, one page of 20.
        // This is enough since the test holds one at most.
        return com.pelmetor.uda.App.getInstance().getAccountApi().listCollections(0, 2000, 0, 20).size();
    }

    /** A question screen's share base, collecting question 101. */
    public static class Collecting extends ShareFragment {
        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle state) {
            // A bare layout with a single view carrying R.id.collect. collect looks that view up
            // by id and passes it to the base class.
            android.widget.FrameLayout root = new android.widget.FrameLayout(getActivity());
            View collect = new View(getActivity());
            collect.setId(R.id.collect);
            root.addView(collect);
            return root;
        }

        /**
         * Adds or cancels collecting item 101 under 2000. The base class is handed the view whose
         * selected state it updates.
         */
        void collect(boolean add) {
            if (add) {
                addCollect(2000, 101, getView().findViewById(R.id.collect));
            } else {
                cancelCollect(2000, 101, getView().findViewById(R.id.collect));
            }
        }

        @Override
        protected ShareObject getShareObject() {
            // No share content is given, since this fragment is only used for collecting.
            return null;
        }

        @Override
        public String getName() {
            return "Collecting";
        }
    }
}
