/*
 * Parses a forum comment from JSON: its author, an optional quoted comment, and its photos.
 * Missing required keys make the constructor throw JSONException, leaving no partial object.
 * seq_id, ref_comment and photos may be absent. A create_time that does not match the expected
 * pattern falls back to the construction time instead of failing.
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

public class Comment {
    static final String KEY_ID="id";
    static final String KEY_SEQ_ID="seq_id";
    static final String KEY_AUTHOR="author";
    static final String KEY_BODY="body";
    static final String KEY_CREATE_TIME="create_time";
    static final String KEY_FROM_TEACHER="from_teacher";
    static final String KEY_IS_DELETED="is_deleted";
    static final String KEY_LIKED="liked";
    static final String KEY_IS_BEST="is_best";
    static final String KEY_REF_COMMENT="ref_comment";
    static final String KEY_VOTE_COUNT="vote_count";
    static final String KEY_PHOTOS="photos";
    private int id;
    private int seqId;
    private Author author;
    private String body;
    private Date createTime;
    private boolean fromTeacher;
    private boolean isDeleted;
    private boolean liked;
    private boolean isBest;
    private Comment refComment;
    private int voteCount;
    private List<Photo> photos;

    public Comment(JSONObject aObj) throws JSONException {
        setId(aObj.getInt(KEY_ID));
        // seq_id is optional and becomes 0 when absent or not numeric.
        setSeqId(aObj.optInt(KEY_SEQ_ID, 0));
        setAuthor(new Author(aObj.getJSONObject(KEY_AUTHOR)));
        setBody(aObj.getString(KEY_BODY));
        try {
            // The pattern has no zone, so the text is read in the device's default time zone.
            // parse(String) ignores trailing text such as fractional seconds. Text that does not
            // match the pattern throws ParseException, and the comment then gets the current time.
            setCreateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(aObj.getString(KEY_CREATE_TIME)));
        } catch (ParseException e) {
            setCreateTime(new Date());
        }
        setFromTeacher(aObj.getBoolean(KEY_FROM_TEACHER));
        setDeleted(aObj.getBoolean(KEY_IS_DELETED));
        setLiked(aObj.getBoolean(KEY_LIKED));
        setBest(aObj.getBoolean(KEY_IS_BEST));
        // The quoted comment goes through this same constructor, so its own ref_comment is parsed
        // recursively. A missing key or JSON null leaves refComment null.
        if(aObj.optJSONObject(KEY_REF_COMMENT) != null){
            setRefComment(new Comment(aObj.optJSONObject(KEY_REF_COMMENT)));
        }
        setVoteCount(aObj.getInt(KEY_VOTE_COUNT));
        // photos is never null after construction. It is empty when the key is absent or not an
        // array.
        photos=new ArrayList<Photo>();
        JSONArray photoAry=aObj.optJSONArray(KEY_PHOTOS);
        int size=(photoAry==null)?0:photoAry.length();
        for(int i=0;i<size;i++) {
            // Each element must be an object with id, create_time and url, otherwise the whole
            // Comment fails with JSONException.
            Photo photo = new Photo(photoAry.getJSONObject(i));
            photos.add(photo);
        }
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
    public void setBody(String content) {
        this.body = content;
    }
    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }
    public int getVoteCount() {
        return voteCount;
    }

    public Date getCreateTime() {
        return createTime;
    }
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public boolean isFromTeacher() {
        return fromTeacher;
    }
    public void setFromTeacher(boolean fromTeacher) {
        this.fromTeacher = fromTeacher;
    }
    public boolean isDeleted() {
        return isDeleted;
    }
    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isLiked() {
        return liked;
    }
    public void setLiked(boolean liked) {
        this.liked = liked;
    }
    public boolean isBest() {
        return isBest;
    }
    public void setBest(boolean isBest) {
        this.isBest = isBest;
    }
    public Comment getRefComment() {
        return refComment;
    }
    public void setRefComment(Comment refComment) {
        this.refComment = refComment;
    }
    public List<Photo> getPhotos() {
        return photos;
    }
    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }
}
