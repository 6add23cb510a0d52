/*
 * Parses a forum topic from JSON text or a JSONObject and keeps the JSON text, so toString returns
 * it and it can be passed back to the String constructor. The create time is kept as text with 'T'
 * replaced by a space. It is converted to a Date only in getCreateTime, and each call parses it
 * again.
 */
package com.pelmetor.uda.model.lc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Topic {

    private static final String TAG="TAG";
    static final String KEY_ID="id";
    static final String KEY_AUTHOR="author";
    static final String KEY_BODY="body";
    static final String KEY_CREATE_TIME="create_time";
    static final String KEY_N_COMMENT="n_comment";
    static final String KEY_PHOTOS="photos";
    static final String KEY_IS_PINNED="is_pinned";
    static final String KEY_HAS_OPTIMAL_COMMENT="has_optimal_comment";
    static final String KEY_HAS_TEACHER_COMMENT="has_teacher_comment";
    private int id;
    private Author author;
    private String body;
    private String createTime;
    private int commentCount;
    private boolean isPinned;
    private boolean hasOptimalComment;
    private boolean hasTeacherComment;
    private List<Photo> photos;
    private String jsonStr;


    public Topic(String jsonStr) throws JSONException{
        JSONObject obj=new JSONObject(jsonStr);
        setAttrsWithJson(obj);
    }

    public Topic(JSONObject obj) throws JSONException{
        setAttrsWithJson(obj);
    }

    /**
     * id, author, body, create_time, n_comment and the three flags are required. Only photos may
     * be missing.
     */
    private void setAttrsWithJson(JSONObject obj) throws JSONException{
        // Captured before any field is read, so even a topic whose parse later throws has had its
        // JSON recorded. toString on a built topic gives JSON that rebuilds an equal topic via new
        // Topic(String).
        jsonStr=obj.toString();
        setId(obj.getInt(KEY_ID));
        setAuthor(new Author(obj.getJSONObject(KEY_AUTHOR)));
    	setBody(obj.getString(KEY_BODY));
        String t=obj.getString(KEY_CREATE_TIME);
        // Turns "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss", the pattern getCreateTime
        // parses. Every 'T' in the string is replaced, not just the separator.
        setCreateTime(t==null?null:t.replace('T', ' '));
        setCommentCount(obj.getInt(KEY_N_COMMENT));
        setPinned(obj.getBoolean(KEY_IS_PINNED));
        setHasOptimalComment(obj.getBoolean(KEY_HAS_OPTIMAL_COMMENT));
        setHasTeacherComment(obj.getBoolean(KEY_HAS_TEACHER_COMMENT));
        // As in Comment, photos is always a list. It is empty when the key is absent or not an
        // array.
        photos=new ArrayList<Photo>();
        JSONArray photoAry=obj.optJSONArray(KEY_PHOTOS);
        int size=(photoAry==null)?0:photoAry.length();
        for(int i=0;i<size;i++) {
            Photo photo = new Photo(photoAry.getJSONObject(i));
            photos.add(photo);
        }
    }

    @Override
    public String toString() {
        return jsonStr;
    }

    public List<Photo> getPhotos(){
        return photos;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public Author getAuthor() {
        return author;
    }
    public void setAuthor(Author author) {
        this.author = author;
    }
    public String getBody() {
    	return body;
    }

    public void setBody(String body) {
    	this.body = body;
    }
    public Date getCreateTime() {
        Date date;
        try{
            // A new Date is built on every call. Text that does not match the pattern yields the
            // current time, so repeated calls can return different values.
            date=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createTime);
        }catch(ParseException ex){
            date=new Date();
        }
        return date;
    }
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public int getCommentCount() {
        return commentCount;
    }
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isHasOptimalComment() {
        return hasOptimalComment;
    }

    public void setHasOptimalComment(boolean hasOptimalComment) {
        this.hasOptimalComment = hasOptimalComment;
    }

    public boolean isHasTeacherComment() {
        return hasTeacherComment;
    }

    public void setHasTeacherComment(boolean hasTeacherComment) {
        this.hasTeacherComment = hasTeacherComment;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean isPinned) {
        this.isPinned = isPinned;
    }
}
