/*
 * Image loading listener that hides a view of ImageViewerActivity, found by resource id, once a
 * bitmap finishes loading. The other callbacks keep SimpleImageLoadingListener's empty behavior.
 */
package com.pelmetor.uda.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageViewerLoadingListener extends SimpleImageLoadingListener {

	final ImageViewerActivity activity;

	ImageViewerLoadingListener(ImageViewerActivity imagevieweractivity) {
		activity = imagevieweractivity;
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		activity.findViewById(2131361833).setVisibility(View.GONE);
	}
}
