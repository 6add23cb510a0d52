// Stand-in for the app's CameraView over the device camera (a device is not rebuilt): a plain
// preview surface with focus and flash state whose picture is the file set with setPictureFile,
// or a blank frame of the view's size.
package com.pelmetor.uda.ui.view.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CameraView extends View {
    private static File pictureFile;
    private boolean opened;
    private boolean previewing;
    private boolean flashOn;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    /** The file the "lens" sees. */
    public static void setPictureFile(File file) {
        pictureFile = file;
    }

    public void openCamera() {
        opened = true;
    }

    public void releaseCamera() {
        opened = false;
        flashOn = false;
    }

    public void requestPreview() {
        previewing = opened;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean openFlashLight() {
        flashOn = opened;
        return flashOn;
    }

    public boolean closeFlashLight() {
        flashOn = false;
        return true;
    }

    public void manualFocus(Camera.AutoFocusCallback callback) {
        callback.onAutoFocus(previewing, null);
    }

    public void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback picture) {
        if (!previewing) {
            return;
        }
        shutter.onShutter();
        final byte[] data = capture();
        post(new Runnable() {
            @Override
            public void run() {
                picture.onPictureTaken(data, null);
            }
        });
    }

    private byte[] capture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (pictureFile != null) {
            try (InputStream in = new FileInputStream(pictureFile)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                out.reset();
            }
        }
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.RGB_565);
        frame.compress(Bitmap.CompressFormat.JPEG, 70, out);
        frame.recycle();
        return out.toByteArray();
    }
}
