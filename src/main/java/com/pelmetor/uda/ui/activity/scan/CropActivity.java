/*
 * Hosts the image crop screen. On a first launch it reads the picture URI from the launching
 * intent and picks a fixed target file named scan_picture_jpg in the "scan" temporary directory.
 * It then adds a crop fragment that receives both. If the temporary directory can't be obtained,
 * it shows a toast and adds no fragment.
 */
package com.pelmetor.uda.ui.activity.scan;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.pelmetor.uda.R;
import com.pelmetor.uda.exception.StorageException;
import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.scan.QuestionScanCropFragment;

import java.io.File;

public class CropActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a first launch builds the fragment; after recreation the fragment manager restores
		// the one already added.
		if (savedInstanceState == null) {
			Uri rawUri = getIntent().getData();
			File dest = null;
			try {
				dest = new File(getApp().getStorage().getTmpDir("scan"), "scan_picture_jpg");
			} catch (StorageException e){
				// dest stays null and is reported below
			}
			if (dest == null) {
				Toast.makeText(CropActivity.this, R.string.image_save_failed, Toast.LENGTH_SHORT).show();
				// The activity stays open with nothing added to its content view.
				return;
			}
			Fragment fragment = QuestionScanCropFragment.newInstance(rawUri, dest);
			android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(android.R.id.content, fragment, "QuestionScanCropFragment");
			ft.commit();
		}
	}

}
