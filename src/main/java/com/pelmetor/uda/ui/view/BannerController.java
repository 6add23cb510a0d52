/*
 * Builds a dismissible banner strip, loads its banner list in the background and opens the target
 * of a tapped banner. createView inflates the strip once and waits for its first layout.
 * onGlobalLayout then starts a BannerLoadTask, whose result reaches setBanners and becomes a
 * BannerPagerAdapter. That adapter, BannerImageAware and BannerItemClickListener all read this
 * object's package-visible fields. The first image to load sets imageHeight, sizes the pager and
 * reveals the close button.
 */
package com.pelmetor.uda.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.model.Banner;
import com.pelmetor.uda.ui.activity.ssp.SSPRuleActivity;
import com.pelmetor.uda.util.IntentUtils;

import java.util.List;
import java.util.concurrent.Future;

public class BannerController implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    public BannerController(Context context) {
        this(context, null);
    }

    public BannerController(Context context, BannerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The banner type picks the launch: 1 opens the in-app web view on the url, 2 hands the url to
     * whichever app views it, and 3 opens the rule screen only when the target is "xstudent".
     * Other types, and any banner without a url, do nothing.
     */
    void handleBanner(Banner banner) {
        int type = banner.getType();
        String url = banner.getUrl();
        if (url == null) {
            return;
        }

        Intent intent = null;
        if (type == 1) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url_to_load", url);
        } else if (type == 2) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        } else if (type == 3 && "xstudent".equals(banner.getTarget())) {
            intent = new Intent(context, SSPRuleActivity.class);
        }

        if (intent != null) {
            // An ACTION_VIEW url that no app can handle makes startActivity throw
            // ActivityNotFoundException, and then the tap does nothing.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles this url.
            }
        }
    }

    private Future loadFuture;
    private BannerCallback callback;
    Context context;
    HackyViewPager viewPager;
    /**
     * Raw list of Banner objects from the last load; null until then, which the pager adapter
     * reads as zero pages.
     */
    List banners;

    void setBanners(List list) {
        banners = list;
        // A fresh adapter for each list makes the pager rebuild its pages; createView must have
        // run first, since viewPager is set there.
        viewPager.setAdapter(new BannerPagerAdapter(this));
    }

    public View createView(LayoutInflater inflater, ViewGroup container, boolean
            attachToRoot) {
        // Inflates only on the first call; later calls return the same view and ignore the new
        // inflater, container and attach flag.
        if (rootView == null) {
            rootView = inflater.inflate(2130903045, container, attachToRoot);
            viewPager = (HackyViewPager) rootView.findViewById(R.id.pager);
            View closeButton = rootView.findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            // Stays hidden until the first banner image has been sized.
            closeButton.setVisibility(View.GONE);
            this.closeButton = closeButton;
            // Loading waits for the first layout so rootView has a real width when the image
            // height is derived from it.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        return rootView;
    }

    public void cancelLoad() {
        if (loadFuture != null && !loadFuture.isDone()) {
            // Interrupts an unfinished load; a finished or never-started one is left alone.
            loadFuture.cancel(true);
        }
    }

    public void setCallback(BannerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close: {
                // Hides the whole strip, not only the button, and then lets the callback react.
                rootView.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onBannerClosed(rootView);
                }
                break;
            }
        }
    }

    // Height of the first loaded banner image; negative until known
    int imageHeight = -1;
    View closeButton;
    View rootView;

    @Override
    public void onGlobalLayout() {

        // Removed at once so the load starts only after the first layout pass and not after every
        // later one.
        IntentUtils.removeOnGlobalLayoutListener(rootView, this);

        loadFuture = new BannerLoadTask(this).execute(App.getInstance().getTaskExecutor());
    }
}
