/*
 * Base fragment for cropping one image. The source URI and output file come from the arguments or
 * from saved state, a BitmapLoadTask fills the crop view, and the cancel, confirm and reset
 * buttons dispatch through onClick. Confirming writes the cropped bitmap as JPEG to the result
 * file and calls the subclass hook onCropSaved only if that write succeeded; cancel goes to
 * onCancelCrop. The subclass decides what to do with getResultFile afterwards.
 */
package com.pelmetor.uda.ui.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmetor.cropper.ImageCropView;
import com.pelmetor.uda.R;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Future;

public abstract class ImageCropFragment extends BaseFragment implements View.OnClickListener {

    View loadingView;
    ImageCropView cropView;
    View cancelButton;
    View confirmButton;
    View resetButton;

    private Uri sourceUri;
    private File resultFile;
    private Future loadTask;
    /**
     * Set by saveBitmap; it stays false on any failure, including an exception thrown by the
     * stream or by compress.
     */
    private boolean saveSucceeded;

    /**
     * Writes at JPEG quality 100. Exceptions are swallowed, so saveSucceeded stays false. The
     * bitmap is recycled in every case, so the caller must not use it after this call.
     */
    private void saveBitmap(Bitmap bitmap, File resultFile) {
        saveSucceeded = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(resultFile);
            Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
            saveSucceeded = bitmap.compress(fmt, 100, fos);
        } catch (Exception ex) { //NOSONAR
            // ignore
        } finally {
            IoUtils.closeQuietly(fos);
            bitmap.recycle();
        }
    }

    protected File getResultFile() {
        return resultFile;
    }

    public void cropAndSave() {
        // Does nothing when the views are not created yet or the crop view is disabled.
        if (cropView != null && cropView.isEnabled()) {
            Bitmap curBitmap = cropView.getCroppedBitmap();
            saveBitmap(curBitmap, resultFile);
            // Called after a successful write, so subclasses can read the file from getResultFile().
            if (saveSucceeded) {
                onCropSaved();
            }
        }
    }

    protected abstract void onCropSaved();

    protected void resetCrop() {
        cropView.reset();
    }

    protected abstract void onCancelCrop();

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        BitmapLoadTask task = new BitmapLoadTask(this, this.sourceUri);
        // The Future is kept so onDestroy can cancel the load if the fragment goes away first.
        loadTask = task.execute(getApp().getTaskExecutor());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                onCancelCrop();
                break;
            case R.id.confirm:
                cropAndSave();
                break;
            case R.id.reset:
                resetCrop();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Both keys must be present. onSaveInstanceState writes them back under the same
            // names, so a recreated fragment reopens the same source and target.
            sourceUri = Uri.parse(savedInstanceState.getString("pic_uri"));
            resultFile = new File(savedInstanceState.getString("result_uri"));
        } else {
            sourceUri = Uri.parse(getArguments().getString("pic_uri"));
            resultFile = new File(getArguments().getString("result_uri"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        loadingView = view.findViewById(R.id.loading);
        cropView = (ImageCropView) view.findViewById(R.id.crop_view);
        cancelButton = view.findViewById(R.id.cancel);
        confirmButton = view.findViewById(R.id.confirm);
        resetButton = view.findViewById(R.id.reset);
        return view;
    }

    @Override
    public void onDestroy() {
        AppUtils.cancelFuture(loadTask, true);
        loadTask = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pic_uri", sourceUri.toString());
        outState.putString("result_uri", resultFile.getAbsolutePath());
    }

}
