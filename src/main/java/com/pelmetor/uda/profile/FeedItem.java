/*
 * Turns one feed JSON entry into a FeedItem with a target id and kind, an abstract, a preview URL,
 * an origin and a date. collect() later rebuilds a minimal question JSON from these fields and
 * hands it to the app's question factory, producing a Question that is marked as collected.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.App;
import com.pelmetor.uda.question.Question;
import com.pelmetor.uda.util.UrlUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class FeedItem {

    private int targetId;

    private int targetKind;

    private String abstractText;

    private String previewUrl;

    private String origin;

    private Date date;

    /**
     * Every field is read with opt methods, so missing keys give 0 or "" instead of throwing.
     */
    public static FeedItem parse(JSONObject json) {
        FeedItem fi = new FeedItem();
        fi.setTargetId(json.optInt("target_id"));
        fi.setTargetKind(json.optInt("target_kind"));
        fi.setAbstract(json.optString("abstract"));
        fi.setPreviewUrl(json.optString("preview_url"));
        try {
            // A 'T' between date and time is replaced by a space so the text matches the
            // space-separated pattern. A missing date ("") or any other unparseable text fails
            // with ParseException, and the current time is used instead.
            String dt = json.optString("date");
            fi.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dt.replace('T', ' ')));
        } catch (ParseException ex) {
            fi.setDate(new Date());
        }
        fi.setOrigin(json.optString("origin"));
        return fi;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setTargetKind(int targetKind) {
        this.targetKind = targetKind;
    }

    /**
     * The stored preview path is kept raw and converted to a full API URL by UrlUtils on each
     * call.
     */
    public String getPreviewImageUrl() {
        return UrlUtils.toApiUrl(previewUrl);
    }

    public void setAbstract(String abstractText) {
        this.abstractText = abstractText;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getAbstract() {
        return abstractText;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Date getDate() {
        return date;
    }

    public String getOrigin() {
        return origin;
    }

    public Question collect() {
        // Builds a single-quoted JSON text holding kind, id, the resolved preview URL and
        // has_collected set to true, then lets the question factory choose and build the Question
        // subtype.
        String json = String.format("{'kind':%d,'id':%d,'preview_url':'%s','%s': true}", targetKind, targetId,
                getPreviewImageUrl(), "has_collected");
        return App.getInstance().getQuestionFactory().parseString(json);
    }

}
