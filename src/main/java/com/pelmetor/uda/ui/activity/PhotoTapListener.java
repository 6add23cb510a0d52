/*
 * Photo tap listener that closes ImageViewerActivity when the image is tapped, wherever the tap
 * lands.
 */
package com.pelmetor.uda.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener {
	final ImageViewerActivity activity;

	PhotoTapListener(ImageViewerActivity imagevieweractivity) {
		activity = imagevieweractivity;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		activity.finish();
	}
}
