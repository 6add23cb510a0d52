/*
 * Gives questions a share link, built from the question's own preview url when one is present.
 */
package com.pelmetor.uda.question.model;

import android.text.TextUtils;

import com.pelmetor.uda.App;
import com.pelmetor.uda.question.BaseQuestion;
import com.pelmetor.uda.util.UrlUtils;

import org.json.JSONObject;

public abstract class ShareableQuestion extends BaseQuestion {

	public ShareableQuestion() {
		super();
	}

	public ShareableQuestion(JSONObject parent) {
		super(parent);
	}

	@Override
	public String getShareUrl() {

		// With kind 3 and id 57, the template's "{kind}" and "{id}" become "3" and "57"; a preview
		// url is instead passed through UrlUtils.toApiUrl.
		String previewUrl = getString("preview_url");

		// without a preview url the link is built from the configured share template
		return TextUtils.isEmpty(previewUrl) ? UrlUtils.replaceSubjectCode(
				App.getInstance().getConfig("url.share.question"),
				2)
				.replace("{kind}", getKind() + "")
				.replace("{id}", getId() + "") : UrlUtils.toApiUrl(previewUrl);
	}
}
