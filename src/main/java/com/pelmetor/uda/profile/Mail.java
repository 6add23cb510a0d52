/*
 * Wraps a mail JSON object with a body, a time and an optional action. The time is parsed lazily
 * and cached.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.model.JsonModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Mail extends JsonModel {

    private Date time;

    public Mail() {
    }

    public Mail(JSONObject json) {
        load(json);
    }

    public String getBody() {
        return getString("body");
    }

    /**
     * time is set to the current moment before parsing. If the text does not match the pattern,
     * that moment from the first call is cached and returned from then on.
     */
    public Date getTime() {
        if (time != null) {
            return time;
        }
        time = new Date();
        try {
            time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(getString("time"));
        } catch (ParseException ex) {

        }
        return time;
    }

    /**
     * Builds a new MailAction on every call, or returns null when the JSON has no action object.
     */
    public MailAction getAction() {
        JSONObject ja = getJSONObject("action");
        return ja == null ? null : new MailAction(ja);
    }

}
