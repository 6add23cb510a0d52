/*
 * Hosts the crop screen for an image attached to a question. The image comes from the intent data
 * and the output file from the MediaStore.EXTRA_OUTPUT string extra; both go to a
 * QuestionAskCropFragment added on first creation.
 */
package com.pelmetor.uda.ui.activity.lc;

import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelmetor.uda.ui.activity.BaseActivity;
import com.pelmetor.uda.ui.fragment.lc.QuestionAskCropFragment;

import java.io.File;

public class QuestionAskCropActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Uri selImg = getIntent().getData();
            // The output path must be set as a string extra, since it is turned directly into a
            // File.
            File clipFile = new File(getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT));
            getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, QuestionAskCropFragment.newInstance(selImg, clipFile),
                         QuestionAskCropFragment.TAG)
                .commit();
        }
    }
}
