/*
 * Parses a photo's id, creation time and URL, and resolves relative URLs against the configured
 * server API address on first read.
 */
package com.pelmetor.uda.model.lc;

import com.pelmetor.uda.App;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {
    static final String KEY_ID="id";
    static final String KEY_CREATE_TIME="create_time";
    static final String KEY_URL="url";
    private int id;
    private String url;
    private String createTime;

    public Photo(JSONObject obj) throws JSONException{
        setId(obj.getInt(KEY_ID));
        setCreateTime(obj.getString(KEY_CREATE_TIME));
        setUrl(obj.getString(KEY_URL));
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getCreateTime() {
        return createTime;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getUrl() {
        // url comes from getString in the constructor. A relative path gets the url.server.api
        // prefix once and is stored, so later calls return it unchanged.
        if(!(url.startsWith("http://")||url.startsWith("https://"))){
            url=App.Instance().getConfig("url.server.api") + url;
        }
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

}
