/*
 * Extends the question Video model with access to the separate "video_id" key in the same JSON.
 */
package com.pelmetor.uda.profile;

import com.pelmetor.uda.question.Video;

import org.json.JSONObject;

public class VideoInfo extends Video {

    public VideoInfo(JSONObject json) {
        super(json);
    }

    public int getVideoId() {
        return getInt("video_id");
    }

}
