/*
 * Runs the camera capture screen, which ends by sending an image to CropAndScanActivity and
 * finishing the host activity. The image comes either from a photo the user takes or from one they
 * pick in the gallery. The camera is opened and previewed in onResume and released in onPause. The
 * accelerometer listener is registered in onActivityCreated and removed in onDestroy. Each
 * accelerometer reading is reduced to one of four orientations. A change of orientation
 * counter-rotates the on-screen controls, and the orientation at save time decides how far the
 * captured JPEG is rotated before it is written to a temporary file. The shutter stays disabled
 * from the tap until saving fails, and a failed save also restarts the preview.
 */
package com.pelmetor.uda.ui.fragment.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.pelmetor.uda.R;
import com.pelmetor.uda.ui.activity.scan.CropAndScanActivity;
import com.pelmetor.uda.ui.fragment.BaseFragment;
import com.pelmetor.uda.ui.view.scan.CameraView;
import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CameraFragment extends BaseFragment implements View.OnClickListener,
        Camera.ShutterCallback, Camera.PictureCallback, Camera.AutoFocusCallback, SensorEventListener {
    /**
     * Length in milliseconds of each control's rotation in invokeAnimation.
     */
    protected static final int ANIMATE_DURATION = 400;

    /**
     * Request code for the gallery pick; onActivityResult acts only on this code.
     */
    protected static final int REQUEST_PICK_PHOTO = 1;

    public static final String TAG = "CameraFragment";
    @Override
    public String getName() {
        return TAG;
    }


    /**
     * Orientations are in degrees. invokeAnimation rotates the controls to the negated value, and
     * onSaveBitmap adds 90 to get the image rotation: -90 gives 0 (no rotation), 0 gives 90, 90
     * gives 180 and 180 gives 270.
     */
    protected static final int ORIENTATION_LANDSCAPE_RIGHT_LEFT = -90;
    protected static final int ORIENTATION_LANDSCAPE_LEFT_RIGHT = 90;
    protected static final int ORIENTATION_PORTRAIT_TOP_BOTTOM = 0;
    protected static final int ORIENTATION_PORTRAIT_BOTTOM_TOP = 180;

    private ValueAnimator mRotateAnimator;
    private SensorManager mSensorManager;

    private CameraView mCameraView;

    /**
     * Holds the flash state as last reported by CameraView's open and close calls, not simply the
     * state the user requested.
     */
    private boolean mLightOn = false;

    private View mLightBtn;
    private View mShutterBtn;
    private View mSelectPicBtn;
    private View mCancelBtn;
    private TextView mLightTipTxt;

    /**
     * Last detected orientation. It starts as portrait and changes only when onSensorChanged sees
     * a different quadrant.
     */
    private int mOrientation = ORIENTATION_PORTRAIT_TOP_BOTTOM;

    public static Fragment newInstance() {
        Fragment f = new CameraFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.camera, container, false);
        mCameraView = (CameraView) v.findViewById(R.id.camera_win);
        // The grid overlay doubles as the tap target for manual focus.
        View gridLineView = v.findViewById(R.id.gridline_view);
        gridLineView.setOnClickListener(this);
        mShutterBtn = v.findViewById(R.id.take_pic);
        mShutterBtn.setOnClickListener(this);
        mSelectPicBtn = v.findViewById(R.id.select_pic);
        mSelectPicBtn.setOnClickListener(this);
        mCancelBtn = v.findViewById(R.id.cancel);
        mCancelBtn.setOnClickListener(this);
        mLightBtn = v.findViewById(R.id.lighten);
        mLightBtn.setOnClickListener(this);
        mLightTipTxt = (TextView) v.findViewById(R.id.lighten_tip);

        return v;
    }

    private void onCancelClick() {
        getActivity().finish();
    }

    private void onSelectionClick() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * When a close fails (closeFlashLight returns false), mLightOn stays true. When an open fails,
     * it stays false. The button and tip text are then set from that outcome, so the UI matches
     * the real flash state.
     */
    private void onLightClick() {
        if (mLightOn) {
            mLightOn = !mCameraView.closeFlashLight();
        } else {
            mLightOn = mCameraView.openFlashLight();
        }
        if (mLightOn) {
            mLightBtn.setSelected(true);
            mLightTipTxt.setText(R.string.light_on);
        } else {
            mLightBtn.setSelected(false);
            mLightTipTxt.setText(R.string.light_off);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick does nothing and leaves the camera screen open. On success, the picked
        // image's Uri goes to the crop screen in the same way a captured photo does.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    Uri uri = data.getData();
                    Intent intent = new Intent(getActivity(), CropAndScanActivity.class);
                    intent.setData(uri);
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The registration here is paired with unregisterListener in onDestroy, so orientation is
        // tracked for the fragment's whole life and not just while it is resumed.
        mSensorManager = (SensorManager) getActivity().getSystemService(
                Context.SENSOR_SERVICE);
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on every resume and released on every pause, so it is never held
        // while the screen is in the background.
        mCameraView.openCamera();
        mCameraView.requestPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCameraView.stopPreview();
        mCameraView.releaseCamera();
        if (mRotateAnimator != null && mRotateAnimator.isRunning()) {
            mRotateAnimator.end();
            mRotateAnimator = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gridline_view:
                // Focus is allowed only while the shutter is enabled, that is, when no capture is
                // being taken or saved.
                if (getView().findViewById(R.id.take_pic).isEnabled()) {
                    tryFocusCamera();
                }
                break;

            case R.id.lighten:
                onLightClick();
                break;

            case R.id.take_pic:
                // Disabling the shutter blocks a second capture. It is re-enabled only when saving
                // fails, because success finishes the activity.
                v.setEnabled(false);
                mCameraView.takePicture(this, this);
                break;

            case R.id.cancel:
                onCancelClick();
                break;

            case R.id.select_pic:
                onSelectionClick();
                break;

            default:
                break;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Sensor.TYPE_ACCELEROMETER == event.sensor.getType()) {
            // Values 0 and 1 are the acceleration along the device's x and y axes; gravity
            // dominates them while the device is held still.
            float gx = event.values[0], gy = event.values[1];
            // ignore when you drop the phone
            if (Math.abs(gx) < 0.8F && Math.abs(gy) < 0.8F) {
                return;
            }
            // This point is reached only when at least one component is 0.8 or more, so a device
            // lying flat keeps its last orientation.
            int orientation = 0;
            // The larger axis wins. For example, gx=2 and gy=9.5 gives portrait 0, while gx=-9 and
            // gy=1 gives landscape 90.
            if (Math.abs(gy) > Math.abs(gx)) {
                if (gy > 0) {
                    orientation = ORIENTATION_PORTRAIT_TOP_BOTTOM;
                } else {
                    orientation = ORIENTATION_PORTRAIT_BOTTOM_TOP;
                }
            } else {
                if (gx > 0) {
                    orientation = ORIENTATION_LANDSCAPE_RIGHT_LEFT;
                } else {
                    orientation = ORIENTATION_LANDSCAPE_LEFT_RIGHT;
                }
            }
            // The callback fires only on a real change and receives the previous orientation as
            // well as the new one.
            if (orientation != mOrientation) {
                int tmp = mOrientation;
                mOrientation = orientation;
                onOrientationChanged(tmp, mOrientation);
            }
        }
    }

    /**
     * Rotating each control to -degrees keeps it upright as the device turns. rotation() sets an
     * absolute angle, so repeated calls do not add up.
     */
    private void invokeAnimation(int degrees) {
        ViewPropertyAnimator.animate(mShutterBtn)
                .setDuration(ANIMATE_DURATION)
                .rotation(-degrees);
        ViewPropertyAnimator.animate(mCancelBtn)
                .setDuration(ANIMATE_DURATION)
                .rotation(-degrees);
        ViewPropertyAnimator.animate(mLightBtn)
                .setDuration(ANIMATE_DURATION)
                .rotation(-degrees);
        ViewPropertyAnimator.animate(mLightTipTxt)
                .setDuration(ANIMATE_DURATION)
                .rotation(-degrees);
        ViewPropertyAnimator.animate(mSelectPicBtn)
                .setDuration(ANIMATE_DURATION)
                .rotation(-degrees);
    }

    /**
     * Subclasses can override this hook. The default ignores the old orientation and animates to
     * the new one.
     */
    protected void onOrientationChanged(int oldOrientation, int newOrientation) {
        invokeAnimation(newOrientation);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onShutter() {
    }

    @Override
    public void onPictureTaken(final byte[] data, Camera camera) {
        postToUi(new Runnable() {
            @Override
            public void run() {
                // Orientation is read when the save runs, not when the shutter was pressed.
                final Uri uri = onSaveBitmap(data, getOrientation());
                if (uri == null) {
                    mShutterBtn.setEnabled(true);
                    mCameraView.requestPreview();
                    return;
                }
                postToUi(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CropAndScanActivity.class);
                        intent.setData(uri);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
        });
    }

    protected void tryFocusCamera() {
        if (mCameraView != null) {
            mCameraView.manualFocus(this);
        }
    }

    protected int getOrientation() {
        return mOrientation;
    }

    /**
     * Decodes the JPEG downsampled toward the longer screen side (at least 1024), rotates it, and
     * writes scan/capture.jpg at quality 70. Returns null if the file cannot be written.
     */
    protected Uri onSaveBitmap(byte[] data, int forecastDegree) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The target size is the longer screen side, with a floor of 1024. A 720x1280 screen gives
        // 1280, and a 480x800 screen gives 1024.
        int dDimen = Math.max(dm.widthPixels, dm.heightPixels);
        if (dDimen < 1024) {
            dDimen = 1024;
        }
        Options options = new Options();
        // This first decode only fills outWidth and outHeight; it allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        // The sample size comes from the JPEG's real dimensions and a square bound of dDimen on
        // each side.
        options.inSampleSize = Utils.calculateSampleSize(options.outWidth, options.outHeight,
                dDimen, dDimen);
        // RGB_565 uses two bytes per pixel with no alpha channel, which halves memory compared
        // with ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Example: portrait 0 becomes 90, and landscape -90 becomes 0, which skips the rotation
        // block.
        int rotateDegree = (forecastDegree + 90) % 360;
        if (rotateDegree != 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix m = new Matrix();
            // Rotation is about the centre. createBitmap with a matrix sizes the output to the
            // rotated bounds, so 90 and 270 swap width and height.
            m.setRotate(rotateDegree, ((float) width) / 2, ((float) height) / 2);
            Bitmap tmpBitmap = bitmap;
            bitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, width, height, m, false);
            // The unrotated source is recycled at once, so two full bitmaps are never kept.
            tmpBitmap.recycle();
        }
        OutputStream out = null;
        Uri uri = null;
        try {
            // The file name is fixed, so each capture overwrites the previous one.
            File f = new File(getApp().getStorage().getTmpDir("scan"), "capture.jpg");
            uri = Uri.fromFile(f);
            out = new FileOutputStream(f);
            // A false return from compress produces a null Uri, the same result as an exception.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out)) {
                uri = null;
            }
        } catch (Exception e) {
            uri = null;
        } finally {
            // The stream is closed on every path, whether writing succeeded or not.
            IoUtils.closeQuietly(out);
        }
        bitmap.recycle();
        return uri;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    /**
     * Always returns true on this screen.
     */
    protected boolean isTargetInflated() {
        return true;
    }

    /**
     * Returns seven ints: the root view's screen x and y, its width and height, Color.WHITE,
     * Gravity.CENTER and the mask_tip_photo drawable id.
     */
    protected int[] getMasks() {
        int[] location = new int[2];
        View v = getView();
        v.getLocationOnScreen(location);
        int[] masks = new int[] {
                location[0], location[1], v.getWidth(), v.getHeight(),
                Color.WHITE, Gravity.CENTER, R.drawable.mask_tip_photo
        };
        return masks;
    }
}
