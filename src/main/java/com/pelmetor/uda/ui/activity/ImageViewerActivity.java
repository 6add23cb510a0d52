/*
 * Shows one image, given as a URI extra, in a zoomable PhotoView and loads it through the app's
 * shared image loader. onCreate reads the URI and the cache flag from the intent, or from saved
 * state on recreation, binds the view and its tap listener, then calls loadImage.
 * onSaveInstanceState writes both values back under the same keys, so a recreated screen reloads
 * the same image.
 */
package com.pelmetor.uda.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelmetor.uda.R;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerActivity extends BaseActivity {
    /**
     * Boolean extra key; when the extra is true the image is also kept out of the disk cache.
     */
    public static String clearCacheKey = "IsClearMemoryCache";

    private PhotoView photoView;
    private String picUri;
    private boolean clearCache = false;

    private void loadImage() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Starts from the app's default options but skips the memory cache and uses resource id 0
        // for the empty, failed and loading images.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cloneFrom(getApp().getDefaultDisplayOptions())
                .cacheInMemory(false)
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .showImageOnLoading(0);
        if (clearCache) {
            builder.cacheOnDisk(false);
        }

        DisplayImageOptions options = builder.build();
        getApp().getImageLoader().displayImage(picUri, photoView, options, new ImageViewerLoadingListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableListening();
        setContentView(R.layout.activity_viewer);
        if (savedInstanceState == null) {
            picUri = getIntent().getStringExtra("arg_pic_uri");
            clearCache = getIntent().getBooleanExtra(clearCacheKey, false);
        } else {
            picUri = savedInstanceState.getString("arg_pic_uri");
            clearCache = savedInstanceState.getBoolean(clearCacheKey);
        }

        photoView = (PhotoView) findViewById(R.id.photo);
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));

        loadImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("arg_pic_uri", picUri);
        outState.putBoolean(clearCacheKey, clearCache);
    }
}
