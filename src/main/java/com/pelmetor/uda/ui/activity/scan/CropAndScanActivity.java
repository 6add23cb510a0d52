/*
 * Opens a crop fragment for the image URI passed in the launching intent, with "scan_picture.jpg"
 * in the storage's "scan" temp folder as its output. If that folder can't be obtained, a toast is
 * shown and no fragment is added. On a restore nothing is added, because the fragment manager
 * brings back the existing fragments. switchFragment replaces whatever fills the content area.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.QuestionScanCropFragment;

import java.io.File;

public class CropAndScanActivity extends BaseActivity {

	private static final String TAG = "CropAndScanActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Uri picUri = getIntent().getData();
			File resultFile = null;
			try {
				// A StorageException is swallowed and leaves resultFile null, which the check
				// below turns into the storage-error toast.
				resultFile = new File(getApp().getStorage().getTmpDir("scan"), "scan_picture.jpg");
			} catch (StorageException e) {
			}
			if (resultFile == null) {
				Toast.makeText(this, R.string.storage_error, Toast.LENGTH_SHORT).show();
			} else {
				Fragment picCropFragment = QuestionScanCropFragment.newInstance(picUri, resultFile);
				getSupportFragmentManager().beginTransaction()
						.add(android.R.id.content, picCropFragment, QuestionScanCropFragment.class.getSimpleName())
						.commit();
			}
		}
	}

	public void switchFragment(Fragment f, String tag) {
		// Uses replace rather than add, so the current fragment in android.R.id.content is
		// removed, and no back-stack entry is recorded.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, f, tag).commit();
	}
}
