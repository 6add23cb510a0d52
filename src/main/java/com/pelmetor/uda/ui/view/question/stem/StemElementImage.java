/*
 * Renders an image fragment as the placeholder text "[image]", which is covered by the app's
 * launcher icon when no url is given.
 */
package com.pelmetor.uda.ui.view.question.stem;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;

public class StemElementImage extends StemElement {
	@Override
	public CharSequence getDisplayText() {
		String url = getString("url");
		String text = "[image]";
		Spannable s = new SpannableString(text);
		Drawable d = App.Instance().getResources().getDrawable(R.drawable.ic_launcher);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The ImageSpan covers the whole placeholder, so the icon replaces the text when shown.
		if (TextUtils.isEmpty(url)) {
			s.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), 0, text.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			// relative paths are resolved against the API server
			if (url.indexOf("http://") < 0
					&& url.indexOf("https://") < 0) {
				url = App.Instance().getConfig("url.server.api") +
						url;
			}
			ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener(){
			});
		}
		
		return s;
	}

}
