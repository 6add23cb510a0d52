/*
 * Loads a picture from a content URI off the main flow, scaled to the display, shows it in a crop
 * view placed in a container the subclass supplies, and writes the chosen region to a result file
 * as JPEG. onCreate restores the source URI and result path; onActivityCreated starts the decode;
 * the decode task's success handler builds the crop view and calls onBitmapReady; crop() then
 * saves and calls onCropSucess. Until that handler runs the crop view is null and crop() does
 * nothing. An unfinished decode is cancelled in onDestroy.
 */
package com.pelmetor.uda.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelmetor.cropper.ImageCropView;
import com.pelmetor.cropper.core.Configuration;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.AsyncController;
import com.pelmetor.uda.util.IoUtils;
import com.pelmetor.uda.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Future;

public abstract class PictureCropFragment extends BaseFragment {
	
	public static final String KEY_PIC_URI = "pic_uri";
	/**
	 * Despite its name, this key holds a file path, and onSaveInstanceState stores the absolute
	 * path under it.
	 */
	public static final String KEY_RESULT_URI = "result_uri";
	
	private static final String TAG = "PictureCropFragment";
	
	/**
	 * Held so onDestroy can cancel a decode still running when the fragment goes away.
	 */
	private Future<?> mBitmapDecodeTask;
	
	private ImageCropView mCropImageView;
	
	private Uri mPictureUri;
	private File mResultFile;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Saved state wins over arguments, so a recreated fragment keeps the values it had; with
		// neither present both reads fail.
		if (savedInstanceState != null) {
			mPictureUri = Uri.parse(savedInstanceState.getString(KEY_PIC_URI));
			mResultFile = new File(savedInstanceState.getString(KEY_RESULT_URI));
		}
		else {
			mPictureUri = Uri.parse(getArguments().getString(KEY_PIC_URI));
			mResultFile = new File(getArguments().getString(KEY_RESULT_URI));
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_PIC_URI, mPictureUri.toString());
		outState.putString(KEY_RESULT_URI, mResultFile.getAbsolutePath());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.crop_picture, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Each creation of the activity starts a new decode on the app's serial executor.
		mBitmapDecodeTask = new BitmapDecodeTask(mPictureUri).execute(getApp().getSerialExecutor());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The done check skips cancelling a finished task; the field is then cleared either way.
		if (mBitmapDecodeTask != null && !mBitmapDecodeTask.isDone()) {
			mBitmapDecodeTask.cancel(true);
		}
		
		mBitmapDecodeTask = null;
	}
	
	protected File getResultFile() {
		return mResultFile;
	}
	
	protected ImageCropView getCropImageView() {
		return mCropImageView;
	}
	
	public void crop() {
		// The enabled check lets the crop view's own state block cropping without a flag here.
		if (mCropImageView != null && mCropImageView.isEnabled()) {
			Bitmap bitmap = mCropImageView.getCroppedBitmap();
			// Runs only when the picture was saved, so a failed write hands on no missing or old file.
			if (saveCroppedBitmap(bitmap, mResultFile)) {
				onCropSucess();
			}
		}
	}
	
	/**
	 * Returns false on any exception as well as on a failed compress, and always recycles the
	 * bitmap, so callers must not reuse it.
	 */
	private boolean saveCroppedBitmap(Bitmap bitmap, File file) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 keeps the most detail JPEG allows.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			return false;
		} finally {
			IoUtils.closeQuietly(out);
			bitmap.recycle();
		}
	}
	
	protected abstract ViewGroup getCropContainer();
	
	protected abstract void onBitmapReady();
	
	protected abstract void onCropSucess();
	
	private class BitmapDecodeTask extends AsyncController<Bitmap> {
		
		private Uri mBitmapUri;
		
		public BitmapDecodeTask(Uri bitmapUri) {
			mBitmapUri = bitmapUri;
		}
		
		@Override
		public Bitmap doInBackground() throws Exception {
			Bitmap bitmap = null;
			
			InputStream inputStream = null;
			
			try {
				inputStream = getActivity().getContentResolver().openInputStream(mBitmapUri);
				
				DisplayMetrics metrics = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// The target edge is the longer screen side, at least 1024: a 720x1280 screen
				// gives 1280, a 480x800 screen gives 800, raised to 1024.
				int dSize = Math.max(metrics.widthPixels, metrics.heightPixels);
				if (dSize < 1024) {
					dSize = 1024;
				}
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image size; the stream is spent, so a second
				// stream is opened for the real decode.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.close();
				
				inputStream = getActivity().getContentResolver().openInputStream(mBitmapUri);
				options.inJustDecodeBounds = false;
				// Both limits are dSize, so the picture is shrunk by the sample size against a
				// square of the target edge.
				options.inSampleSize = Utils.calculateSampleSize(options.outWidth, options.outHeight, dSize, dSize);
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			} catch (FileNotFoundException e) {
				// A missing file goes to onError like any other exception.
				throw e;
			}
			finally {
				IoUtils.closeQuietly(inputStream);
			}
			
			return bitmap;
		}
		
		@Override
		public void onError(Exception e) {
			Toast.makeText(getActivity(), String.format("图片加载失败:%s", e.getMessage()), Toast.LENGTH_LONG).show();
		}
		
		@Override
		public void onSuccess(Bitmap result) {
			// One color for borders and corners, highlighted or not, so the crop frame looks the
			// same while dragged.
			int cropMainColor = getResources().getColor(R.color.main_color);
			Configuration config = Configuration.createDefault()
					.setBackgroundAlpha(150)
					.setCornerThickness(4)
					.setCropWidthMin(10)
					.setCropHeightMin(10)
					.setBorderColor(cropMainColor)
					.setCornerColor(cropMainColor)
					.setBorderColorHighlight(cropMainColor)
					.setCornerColorHighlight(cropMainColor);
			mCropImageView = new ImageCropView(getActivity(), config);
			
			ViewGroup cropContainer = getCropContainer();
			// Clearing the container first leaves only the new crop view, even when a decode runs
			// again.
			cropContainer.removeAllViews();
			cropContainer.addView(mCropImageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			mCropImageView.setBitmap(result);
			
			// Called last, after the bitmap is set, so the subclass sees a ready crop view.
			onBitmapReady();
		}
		
	}
	
}
