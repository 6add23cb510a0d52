/*
 * Decodes the image at a content URI into a bitmap scaled down for the display and hands it to an
 * ImageCropFragment. The task's work step calls loadBitmap, a successful result goes through
 * showBitmap, and a failure shows the exception message in a long toast.
 */
package com.pelmetor.uda.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.pelmetor.uda.component.task.BackgroundTask;
import com.pelmetor.uda.util.AppUtils;
import com.pelmetor.uda.util.IoUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class BitmapLoadTask extends BackgroundTask {


    final ImageCropFragment fragment;
    private Uri uri;

    public BitmapLoadTask(ImageCropFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    /**
     * Hides the loading view and gives the bitmap to the crop view. The three buttons are wired to
     * the fragment only here, so clicks before the image arrives do nothing.
     */
    public void showBitmap(Bitmap bitmap) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.cropView.setBitmap(bitmap);
        fragment.cancelButton.setOnClickListener(fragment);
        fragment.confirmButton.setOnClickListener(fragment);
        fragment.resetButton.setOnClickListener(fragment);
    }

    @Override
    public void onError(Exception ex) {
        Toast.makeText(fragment.getActivity(), String.format("图片加载失败:%s", ex.getMessage()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Object result) {
        showBitmap((Bitmap) result);
    }

    public Bitmap loadBitmap() throws IOException {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = fragment.getActivity().getContentResolver().openInputStream(uri);
            int screenSize = 1024;
            DisplayMetrics dm = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // The target edge is the larger screen side, but at least 1024. A 720x1280 display
            // gives 1280; a 480x800 display gives 800, which is raised to 1024.
            screenSize = Math.max(dm.widthPixels, dm.heightPixels);
            screenSize = screenSize >= 1024 ? screenSize : 1024;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            // The bounds pass has read through the stream, so it is closed here and a fresh stream
            // is opened for the real decode.
            is.close();

            // 重打开一次
            is = fragment.getActivity().getContentResolver().openInputStream(uri);

            options.inJustDecodeBounds = false;

            options.inSampleSize = AppUtils.calculateInSampleSize(options.outWidth,
                    options.outHeight, screenSize, screenSize);

            bitmap = BitmapFactory.decodeStream(is, null, options);

        } catch (FileNotFoundException e) {
            throw e;
        } finally {
            IoUtils.closeQuietly(is);
        }
        return bitmap;
    }

    @Override
    public Object doInBackground() throws IOException {
        return loadBitmap();
    }
}
