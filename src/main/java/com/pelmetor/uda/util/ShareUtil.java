/*
 * Turns a title, summary and link into a ShareObject that carries the app's share logo, then maps
 * that object onto three share-target argument formats. buildShareObjectOfLink renders the logo
 * both as in-memory JPEG bytes and as a temporary JPEG file. The QQ and Qzone bundles point at the
 * file by path, while the Weixin request embeds the bytes, so each target relies on a different
 * half of that image work.
 */
package com.pelmetor.uda.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.model.ShareObject;
import com.pelmetor.uda.model.question.Question;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ShareUtil {

    private static final String TAG = ShareUtil.class.getSimpleName();

    /**
     * Replaces every {kind} and {id} placeholder in the url.share.question config template; for
     * example, "q/{kind}/{id}" with kind 2 and id 15 gives "q/2/15".
     */
    public static String buildQuestionPreviewUrl(Question question) {
        String url = App.Instance().getConfig("url.share.question");
        url = url.replace("{kind}", question.getKind() + "");
        url = url.replace("{id}", question.getId() + "");
        return url;
    }

    public static ShareObject buildShareObjectOfQuestion(String title, String summary,
            Question question) {
        return buildShareObjectOfLink(title, summary, buildQuestionPreviewUrl(question));
    }

    public static ShareObject buildShareObjectOfLink(String title, String summary, String url) {
        ShareObject so = new ShareObject();

        so.setTitle(title);
        so.setSummary(summary);
        so.setHref(url);

        // The logo is drawn at its intrinsic size, and setBounds is needed because a Drawable with
        // empty bounds draws nothing onto the canvas.
        Drawable d = App.Instance().getResources().getDrawable(R.drawable.share_logo);
        final int dWidth = d.getIntrinsicWidth();
        final int dHeight = d.getIntrinsicHeight();
        d.setBounds(0, 0, dWidth, dHeight);

        Bitmap bmp = Bitmap.createBitmap(dWidth, dHeight, Bitmap.Config.RGB_565);
        d.draw(new Canvas(bmp));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The same bitmap is compressed twice: these bytes become the Weixin thumbnail, and the
        // file written below supplies the QQ and Qzone image paths.
        so.setImageThumb(baos.toByteArray());
        IoUtils.closeQuietly(baos);

        OutputStream out = null;
        try {
            // Because the name is fixed, each call overwrites the file written by the previous
            // call.
            File f = new File(App.Instance().getStorage().getTmpDir(), "tmp.jpg");
            out = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Recycling has to come after the second compress, since a recycled bitmap can no
            // longer be compressed.
            bmp.recycle();

            // This is reached only after the write succeeds; on failure it is skipped, and the QQ
            // and Qzone builders then leave out their image keys.
            so.setImageFile(f);
        } catch (Exception e) {
            // without the image file the share object still carries the thumbnail
        } finally {
            IoUtils.closeQuietly(out);
        }

        return so;
    }

    public static Bundle buildShareArgsOfQQ(ShareObject so) {
        Bundle shareArgs = new Bundle();
        shareArgs.putString("title", so.getTitle());
        shareArgs.putString("summary", so.getSummary());
        if (so.getImageFile() != null) {
            shareArgs.putString("imageLocalUrl", so.getImageFile().getAbsolutePath());
        }

        shareArgs.putString("targetUrl", so.getHref());

        shareArgs.putString("appName", App.Instance().getString(R.string.app_name));
        shareArgs.putInt("req_type", 1);
        shareArgs.putInt("cflag", 0);

        return shareArgs;
    }

    public static Bundle buildShareArgsOfQzone(ShareObject so) {
        Bundle shareArgs = new Bundle();
        shareArgs.putInt("req_type", 1);
        shareArgs.putString("title", so.getTitle());
        shareArgs.putString("summary", so.getSummary());
        shareArgs.putString("targetUrl", so.getHref());

        if (so.getImageFile() != null) {
            // Qzone takes its images as a list of paths, which here holds the single logo file.
            ArrayList<String> logoUrlList = new ArrayList<String>();
            logoUrlList.add(so.getImageFile().getAbsolutePath());
            shareArgs.putStringArrayList("imageUrl", logoUrlList);
        }

        return shareArgs;
    }

    public static SendMessageToWX.Req buildShareArgsOfWeixin(ShareObject so) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = so.getHref();

        WXMediaMessage msg = new WXMediaMessage();
        msg.thumbData = so.getImageThumb();
        msg.mediaObject = page;
        msg.description = so.getSummary();
        msg.title = so.getTitle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that tags this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        return req;
    }
}
