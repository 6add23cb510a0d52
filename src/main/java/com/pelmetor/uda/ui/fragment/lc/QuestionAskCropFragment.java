/*
 * Crops a picture chosen for a question and sends the cropped file back to the calling activity.
 * newInstance stores the source URI and the result file path under the argument keys
 * PictureCropFragment defines. The confirm, rotate and cancel buttons are wired only in
 * onBitmapReady, once the image is in place. Confirm calls crop, and onCropSucess returns
 * RESULT_OK with the file's URI before finishing the activity.
 */
package com.pelmetor.uda.ui.fragment.lc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.cropper.ImageCropView;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.fragment.PictureCropFragment;

import java.io.File;

public class QuestionAskCropFragment extends PictureCropFragment implements View.OnClickListener {

    public static final String TAG = "QuestionAskCropFragment";

    @Override
    public String getName() {
        return TAG;
    }

    public static Fragment newInstance(Uri sourceUri, File resultFile) {
        Fragment fragment = new QuestionAskCropFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PIC_URI, sourceUri.toString());
        // The result file is stored as an absolute path, and onCropSucess turns getResultFile back
        // into a file URI for the caller.
        args.putString(KEY_RESULT_URI, resultFile.getAbsolutePath());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.learn_circle_crop_picture, container, false);
        return v;
    }

    @Override
    protected ViewGroup getCropContainer() {
        return (ViewGroup)getView().findViewById(R.id.img_holder);
    }

    @Override
    protected void onBitmapReady() {
        // Wired only once the bitmap is ready, so confirm and rotate cannot run before there is an
        // image to crop.
        getView().findViewById(R.id.confirm).setOnClickListener(this);
        getView().findViewById(R.id.rotate).setOnClickListener(this);
        getView().findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    protected void onCropSucess() {
        Intent data = new Intent();
        data.setData(Uri.fromFile(getResultFile()));
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                crop();
                break;
            case R.id.rotate:
                // Rotation is skipped when getCropImageView returns null.
                ImageCropView icv = getCropImageView();
                if (icv != null) {
                    icv.rotateRight();
                }
                break;
            case R.id.cancel:
                // Finishes without setting a result, so the caller gets the activity's default
                // result and no data.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
