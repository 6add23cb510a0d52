/*
 * Stores a listening question's audio id, path, transcript and play time in the JSON-backed
 * properties of its parent model; setters write and getters read the same keys.
 */
package com.pelmetor.uda.model.question;

import com.pelmetor.uda.App;
import com.pelmetor.uda.model.JSONPropModel;

public class QuestionAudio extends JSONPropModel {

    public static final String KEY_ID = "id";
    public static final String KEY_AUDIO_PATH = "audio_path";
    public static final String KEY_AUDIO_TEXT = "audio_text";
    public static final String KEY_PLAY_TIME = "play_time";

    public void setId(int id) {
        set(KEY_ID, id);
    }

    public void setAudioPath(String audioPath) {
        set(KEY_AUDIO_PATH, audioPath);
    }

    public void setAudioText(String audioText) {
        set(KEY_AUDIO_TEXT, audioText);
    }

    public void setPlayTime(int time) {
        set(KEY_PLAY_TIME, time);
    }

    /**
     * 获取id
     */
    public int getId() {
        return getInt(KEY_ID);
    }

    /**
     * 获取音频资源url，相对路径会拼接上服务器地址
     */
    public String getPath() {
        String audioPath = getString(KEY_AUDIO_PATH);
        // Only http and https URLs are used as given; any other path is appended directly to the
        // "url.server.api" config value with no separator added, so "a.mp3" becomes that value
        // followed by "a.mp3".
        if (!audioPath.startsWith("http://")
                && !audioPath.startsWith("https://")) {
            audioPath = App.Instance().getConfig("url.server.api")
                    + audioPath;
        }
        return audioPath;
    }

    /**
     * 获取音频对应的文本
     */
    public String getText() {
        return getString(KEY_AUDIO_TEXT);
    }
    
    public int getPlayTime() {
        return getInt(KEY_PLAY_TIME);
    }
}
