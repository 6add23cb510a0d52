/*
 * Crop screen for a picture about to be scanned, built on PictureCropFragment. It supplies the
 * layout and the view that holds the crop image. The rotate, retake and confirm buttons are wired
 * only once the bitmap is ready. A successful crop replaces this fragment in CropAndScanActivity
 * with a scan screen for the cropped result file. Retake goes back to CameraActivity and closes
 * this activity. getMasks describes two screen regions, the rotate button and the crop window,
 * each as a group of seven ints.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.cropper.ImageCropView;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.scan.CameraActivity;
import com.pelmetor.uda.ui.activity.scan.CropAndScanActivity;
import com.pelmetor.uda.ui.fragment.PictureCropFragment;

import java.io.File;

/**
 * Crop picture and start OCR service after that
 * 
 */
public class QuestionScanCropFragment extends PictureCropFragment implements View.OnClickListener {

    public static final String TAG = "QuestionScanCropFragment";
    @Override
    public String getName() {
        return TAG;
    }


    /**
     * The source Uri and the result path are stored under keys defined by PictureCropFragment, so
     * the crop state can be rebuilt from the arguments.
     */
    public static Fragment newInstance(Uri sourceUri, File resultFile) {
        QuestionScanCropFragment f = new QuestionScanCropFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PIC_URI, sourceUri.toString());
        args.putString(KEY_RESULT_URI, resultFile.getAbsolutePath());
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.crop_picture, container, false);
        return v;
    }

    private void takePicture() {
        Activity belong = getActivity();
        // Finishing after the start means back from the camera does not return to this crop
        // screen.
        belong.startActivity(new Intent(belong, CameraActivity.class));
        belong.finish();
    }

    @Override
    protected ViewGroup getCropContainer() {
        return (ViewGroup) getView().findViewById(R.id.img_holder);
    }

    @Override
    protected void onBitmapReady() {
        // Giving the crop view the id backup is what makes isTargetInflated turn true. The buttons
        // get their listeners only here, so they do nothing before the bitmap is ready.
        getCropImageView().setId(R.id.backup);
        getView().findViewById(R.id.re_take).setOnClickListener(this);
        getView().findViewById(R.id.confirm).setOnClickListener(this);
        getView().findViewById(R.id.rotate).setOnClickListener(this);
    }

    @Override
    protected void onCropSucess() {
        ((CropAndScanActivity) getActivity()).switchFragment(
                ScanFragment.newInstance(Uri.fromFile(getResultFile())), ScanFragment.TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rotate:
                ImageCropView icv = getCropImageView();
                if (icv != null) {
                    icv.rotateRight();
                }
                break;

            case R.id.re_take:
                takePicture();
                break;

            case R.id.confirm:
                crop();
                break;

            default:
                break;
        }
    }

    /**
     * True only after onBitmapReady has assigned the backup id to the crop view.
     */
    protected boolean isTargetInflated() {
        return getView().findViewById(R.id.backup) != null;
    }

    /**
     * Two seven-int groups are built. The first is anchored at the rotate button's padded top-left
     * corner with zero size. The second starts zeroed and is filled in below.
     */
    protected int[] getMasks() {
        int[] location = new int[2];
        View v = getView().findViewById(R.id.rotate);
        v.getLocationOnScreen(location);
        int[] masks = new int[] {
                location[0] + v.getPaddingLeft(),
                location[1] + v.getPaddingTop(),
                0, 0, R.drawable.rotate, Gravity.TOP | Gravity.CENTER_HORIZONTAL, R.drawable.mask_tip_rotate,
                0, 0, 0, 0, 0, 0, 0
        };
        ImageCropView iv = getCropImageView();
        // The location array is reused and now holds the crop view's screen position. Only its y
        // value is used, because the second region starts at x 0 and spans the full view width.
        iv.getLocationOnScreen(location);
        Rect r = iv.getCropWinRect();
        masks[7] = 0;
        // Example: a crop view at screen y 200 with a crop window from 50 to 650 gives a top of
        // 250 and a height of 600.
        masks[8] = location[1] + r.top;
        masks[9] = getView().getWidth();
        masks[10] = r.bottom - r.top;
        masks[11] = Color.WHITE;
        masks[12] = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        masks[13] = R.drawable.mask_tip_crop;
        return masks;
    }

}
