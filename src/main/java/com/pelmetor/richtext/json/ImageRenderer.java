/*
 * Turns an image element into an img tag string covered by an ImageSpan for the resolved url. The
 * span shows the default picture until the loader delivers the bitmap.
 */
package com.pelmetor.richtext.json;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;

import com.pelmetor.richtext.ImageSpan;
import com.pelmetor.richtext.R;
import com.pelmetor.richtext.RichTextRenderer;
import com.pelmetor.richtext.mess.RichTextHelper;

import org.json.JSONObject;

public class ImageRenderer extends ElementRenderer {
    @Override
    public CharSequence render(JSONObject obj) {
        String url = obj.optString("url");
        String pto = "<img src=\"" + url + "\">";
        // With no url, the tag is parsed as HTML instead, so the result carries no ImageSpan of
        // this package and display starts no load for it.
        if (TextUtils.isEmpty(url)) {
            return Html.fromHtml(pto);
        }
        String resolvedUrl = RichTextHelper.resolveUrl(url);
        SpannableString string = new SpannableString(pto);
        string.setSpan(new ImageSpan(RichTextRenderer.getInstance().getConfig().getContext(), R.drawable.pic_rich_default,
                        resolvedUrl),
                0, string.length(),
                0x21);
        return string;
    }
}
