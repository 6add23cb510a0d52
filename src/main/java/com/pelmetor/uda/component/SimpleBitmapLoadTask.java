/*
 * Loads an image from a URL into an ImageView, reading a cached file named by the URL's md5 key
 * before downloading. onStart tags the view with that key, doInBackground decodes the cached or
 * freshly downloaded file at a size scaled toward the target, and onSuccess and onError change the
 * view only while its tag still equals the key. A view reused for another URL is therefore not
 * overwritten by a late result. The view is held through a WeakReference so the task does not keep
 * it alive.
 */
package com.pelmetor.uda.component;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.http.Request;
import com.pelmetor.uda.component.http.Response;
import com.pelmetor.uda.component.http.impl.FileDownloadResponse;
import com.pelmetor.uda.component.http.impl.SimpleGetRequest;
import com.pelmetor.uda.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;

public class SimpleBitmapLoadTask extends AsyncController<Bitmap> {

	private static final String TAG = "SimpleBitmapLoadTask";

	private WeakReference<ImageView> mImageView;
	private String mUrl, mKey;
	private int mDWidth, mDHeight, mFallbackResId;
	
	public SimpleBitmapLoadTask(String url, ImageView iv) {
		this(url, iv, R.drawable.default_header);
	}

	public SimpleBitmapLoadTask(String url, ImageView iv, int fallbackResId) {
		this(url, iv, 0, 0, fallbackResId);
	}

	public SimpleBitmapLoadTask(String url, ImageView iv, int dWidth, int dHeight) {
		this(url, iv, dWidth, dHeight, R.drawable.default_header);
	}

	public SimpleBitmapLoadTask(String url, ImageView iv, int dWidth, int dHeight, int fallbackResId) {
		mUrl = url;
		mKey = getKey(url);
		mDWidth = dWidth;
		mDHeight = dHeight;
		mFallbackResId = fallbackResId;
		mImageView = new WeakReference<ImageView>(iv);
	}
	
	@Override
	public void onStart() {
		ImageView iv = mImageView.get();
		if(iv != null) {
			iv.setTag(mKey);
		}
	}
	
	@Override
	public Bitmap doInBackground() throws Exception {
		ImageView iv = mImageView.get();
		if(iv == null) {
			return null;
		}
		int dWidth = mDWidth, dHeight = mDHeight;
		// A zero or negative size falls back to the view's measured size, and any side still
		// unmeasured uses 240 px; e.g. size 0x0 with a view measuring 480x0 gives 480x240.
		if(dWidth <= 0 || dHeight <= 0) {
			int vWidth = iv.getWidth();
			int vHeight = iv.getHeight();
			dWidth = vWidth <= 0 ? 240 : vWidth;
			dHeight = vHeight <= 0 ? 240 : vHeight;
		}
		Bitmap result = null;
		// The file name is the key, so the same URL always maps to the same file in the images
		// cache directory.
		File saveFile = new File(App.Instance().getStorage().getCacheDir("images"), mKey);
		if(saveFile.exists()) {
			result = BitmapDecoder.decode(saveFile, dWidth, dHeight);
		}
		// Downloads when there is no cached file or it could not be decoded; the response writes
		// into saveFile and get() returns that file.
		if(result == null) {
			Request req = new SimpleGetRequest(mUrl);
			Response<File> resp = new FileDownloadResponse(saveFile);
			App.Instance().getApiNetProcessor().process(req, resp);
			File f = resp.get();
			if(f != null && f.exists()) {
				result = BitmapDecoder.decode(f, dWidth, dHeight);
			}
		}
		return result;
	}

	@Override
	public void onSuccess(Bitmap result) {
		ImageView iv = mImageView.get();
		if(iv != null) {
			// Drops the result if the view has since been tagged with another URL's key.
			if(mKey.equals(iv.getTag())) {
				if(result != null && !result.isRecycled()) {
					iv.setImageBitmap(result);
				}
			}
		}
	}
	
	@Override
	public void onError(Exception e) {
		ImageView iv = mImageView.get();
		if(iv != null) {
			if(mKey.equals(iv.getTag())) {
				iv.setImageResource(mFallbackResId);
			}
		}
	}
	
	protected String getKey(String url) {
		return Utils.md5(url);
	}
	
	
	private static class BitmapDecoder {
		public static Bitmap decode(File f, int dWidth, int dHeight) {
			Bitmap bitmap;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// The first pass reads only the dimensions; the second decodes with a sample size from
			// Utils.calculateSampleSize to cut memory use toward the target size. BitmapFactory
			// returns null if the file cannot be decoded.
			opt.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opt);
			int width = opt.outWidth;
			int height = opt.outHeight;
			opt.inSampleSize = Utils.calculateSampleSize(width, height, dWidth, dHeight);
			opt.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), opt);
			return bitmap;
		}
	}
}
