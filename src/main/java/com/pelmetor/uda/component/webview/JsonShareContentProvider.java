/*
 * Adapts a JSON object sent by page JavaScript into share content: getShareInfo reads title,
 * description, url and thumb and converts the links through UrlUtils for ShareHelper.
 */
package com.pelmetor.uda.component.webview;

import android.text.TextUtils;

import com.pelmetor.uda.component.share.Identifiable;
import com.pelmetor.uda.component.share.ShareContent;
import com.pelmetor.uda.component.share.ShareContent2;
import com.pelmetor.uda.util.UrlUtils;

import org.json.JSONObject;

class JsonShareContentProvider implements Identifiable {
	
	final UdaJSBridge bridge;
	final JSONObject object;
	
	JsonShareContentProvider(UdaJSBridge bridge, JSONObject object) {
		this.bridge = bridge;
		this.object = object;
	}

	@Override
	public ShareContent getShareInfo() {
		ShareContent2 shareContent = new ShareContent2();
		// optString returns a default rather than throwing, so missing keys do not break sharing.
		String title = object.optString("title");
		String description = object.optString("description");
		String url = object.optString("url");
		String thumb = object.optString("thumb");
		shareContent.setTitle(title);
		shareContent.setDescription(description);
		shareContent.setUrl(UrlUtils.toApiUrl(url));
		// The image URL is set only when a thumb was given.
		if (!TextUtils.isEmpty(thumb)) {
			shareContent.setImageUrl(UrlUtils.toResourceUrl(thumb));
		}
		return shareContent;
	}

}
