/*
 * Builds a forum author from a JSON object with an optional school. getAvatorPath turns a relative
 * avatar path into an absolute one by prefixing the configured server API URL, and it stores the
 * result back in the field.
 */
package com.pelmetor.uda.model.lc;

import com.pelmetor.uda.App;
import com.pelmetor.uda.profile.School;

import org.json.JSONException;
import org.json.JSONObject;

public class Author {

    static final String KEY_AVATOR = "avatar";
    static final String KEY_GENDER = "gender";
    static final String KEY_ID = "id";
    static final String KEY_USER_NAME = "username";
    static final String KEY_SCHOOL = "school";

    private int id;
    private int gender;
    private School school;
    private String userName;
    private String avatorPath;

    /**
     * avatar, gender, id and username are required. school is only built when its value is a JSON
     * object, so absence or JSON null leaves school null.
     */
    public Author(JSONObject aObj) throws JSONException {
        setAvatorPath(aObj.getString(KEY_AVATOR));
        setGender(aObj.getInt(KEY_GENDER));
        setId(aObj.getInt(KEY_ID));
        JSONObject schOb=aObj.optJSONObject(KEY_SCHOOL);
        if(aObj.has(KEY_SCHOOL) &&schOb!=null) {
            setSchool(new School(aObj.getJSONObject(KEY_SCHOOL)));
        }
        setUserName(aObj.getString(KEY_USER_NAME));
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getGender() {
        return gender;
    }
    public void setGender(int gender) {
        this.gender = gender;
    }
    public School getSchool() {
        return school;
    }
    public void setSchool(School aSchool) {
        this.school = aSchool;
    }
    public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getAvatorPath() {
        // Treats null, the empty string and the literal text "null" as no avatar.
        if(avatorPath==null||"".equals(avatorPath)||avatorPath.equals("null")){
            return null;
        }else if(!(avatorPath.startsWith("http://")||avatorPath.startsWith("https://"))){
            // The prefixed value overwrites the field, so later calls see an http(s) URL and skip
            // prefixing. Example: "/img/a.png" becomes the url.server.api value followed by
            // "/img/a.png".
            avatorPath=App.Instance().getConfig("url.server.api") + avatorPath;
        }
        return avatorPath;
    }
    public void setAvatorPath(String avatorPath) {
        this.avatorPath = avatorPath;
    }
}
